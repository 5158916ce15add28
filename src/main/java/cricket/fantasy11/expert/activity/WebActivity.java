/*
 * Shows a web page inside the app, taking the url and the action bar title from the "url" and
 * "title" extras. A WebViewClient keeps every link in the same WebView. It shows the progress bar
 * while a page loads, hides it when the page finishes, and reports load errors in a toast.
 */
package cricket.fantasy11.expert.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cricket.fantasy11.expert.R;

public class WebActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private WebView webView;
    /**
     * Replaced in onCreate by the extras, which are null when absent.
     */
    String url = "";
    String title = "";
    ProgressBar progressBar;

    /**
     * Always returns true, marking every long press as handled.
     */
    private static boolean blockLongClick(View view) {
        return true;
    }

    private void onBackClick(View view) {
        this.finish();
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_web);
        this.url = getIntent().getStringExtra("url");
        this.title = getIntent().getStringExtra("title");
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        View inflate = LayoutInflater.from(this).inflate(R.layout.actionbar, null);
        ((TextView) inflate.findViewById(R.id.action_bar_title)).setText(this.title);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.imgNavigation);
        imageView.setImageResource(R.drawable.icon_back);
        getSupportActionBar().setCustomView(inflate);
        imageView.setOnClickListener((View view) -> WebActivity.this.onBackClick(view));
        this.progressBar = (ProgressBar) findViewById(R.id.probrMain);
        this.progressBar.setVisibility(View.VISIBLE);
        this.webView = (WebView) findViewById(R.id.webView);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String url) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // Shows the bar again and a toast of "Error:" joined to the description the
                // WebView supplies.
                progressBar.setVisibility(View.VISIBLE);
                Toast.makeText(WebActivity.this, "Error:" + description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                progressBar.setVisibility(View.VISIBLE);
                webView.loadUrl(url);
                return true;
            }
        });
        // The client is attached before the first load, so its callbacks cover this page as well.
        this.webView.loadUrl(this.url);
        // Consume long presses so no text selection or context menu appears
        this.webView.setOnLongClickListener((View v) -> WebActivity.blockLongClick(v));

        // Setting a long-click listener marks the view long-clickable, so this call has to come
        // after it to clear that flag.
        this.webView.setLongClickable(false);
    }
}
