/*
 * Shows one news item passed as a serialized NewsModel under the "data" extra: its title in a
 * custom action bar, an optional banner image, a short text and an HTML description. The newsType
 * field picks the layout. Type "1" gets a gallery-style banner whose image, preview icon and count
 * label each open ImagePreviewActivity with the item's image list, while any other type gets a
 * play icon that opens the item's url in another app. Picasso loads the banner asynchronously, and
 * its callbacks hide the spinner and reveal the icons. A banner ad loads only when AlertHelper's
 * open count is above zero.
 */
package cricket.fantasy11.expert.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import cricket.fantasy11.expert.R;
import cricket.fantasy11.expert.model.NewsModel;

import unnamed.AlertHelper;

public class NewsDetailsActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private NestedScrollView scrollView;
    private RelativeLayout imageLayout;
    ProgressBar bannerProgress;
    private ImageView bannerImage;
    ImageView previewImage;
    TextView imageCountText;
    ImageView playIcon;
    private CardView mainCard;
    private TextView shortDescText;
    private WebView descriptionWebView;
    /**
     * Set once in onCreate from the intent and read later by every click handler.
     */
    NewsModel newsModel;
    /**
     * Opens the item's url in whatever app handles a VIEW intent for it.
     */
    private void openInBrowser(View view) {
        Uri uri = Uri.parse(this.newsModel.url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY drops the opened screen from the back stack once the user leaves it, and
        // MULTIPLE_TASK with NEW_DOCUMENT starts it in a new task each time rather than reusing an
        // existing one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The three gallery handlers send the same list under "image", so tapping the count, the
     * preview icon or the banner leads to the same screen.
     */
    private void onImageCountClick(View view) {
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putExtra("image", this.newsModel.imagearr);
        startActivity(intent);
    }

    private void onPreviewClick(View view) {
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putExtra("image", this.newsModel.imagearr);
        startActivity(intent);
    }

    private void onBannerClick(View view) {
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putExtra("image", this.newsModel.imagearr);
        startActivity(intent);
    }

    private void onBackClick(View view) {
        this.finish();
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_news_details);
        // Every later step reads newsModel without a check, so the screen depends on this extra
        // being present.
        this.newsModel = (NewsModel) getIntent().getSerializableExtra("data");
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        String title = this.newsModel.title;
        View inflate = LayoutInflater.from(this).inflate(R.layout.actionbar_news, null);
        ((TextView) inflate.findViewById(R.id.action_bar_title)).setText(title);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.imgNavigation);
        imageView.setImageResource(R.drawable.icon_back);
        getSupportActionBar().setCustomView(inflate);
        imageView.setOnClickListener((View view) -> NewsDetailsActivity.this.onBackClick(view));
        this.scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        this.imageLayout = (RelativeLayout) findViewById(R.id.loutImage);
        this.bannerProgress = (ProgressBar) findViewById(R.id.probrBanner);
        this.bannerImage = (ImageView) findViewById(R.id.imgBanner);
        this.previewImage = (ImageView) findViewById(R.id.imgPreview);
        this.imageCountText = (TextView) findViewById(R.id.txtCount);
        this.playIcon = (ImageView) findViewById(R.id.imgPlay);
        this.mainCard = (CardView) findViewById(R.id.cardMain);
        this.shortDescText = (TextView) findViewById(R.id.txtShortDesc);
        this.descriptionWebView = (WebView) findViewById(R.id.webDesc);
        // Compared as a string, so "1" takes the gallery path and any other value takes the play
        // path.
        if (this.newsModel.newsType.equals("1")) {
            this.playIcon.setVisibility(View.GONE);
            // With no image the whole image block is hidden and no load starts.
            if (!AlertHelper.isNullOrEmpty(this.newsModel.image)) {
                this.imageLayout.setVisibility(View.VISIBLE);
                this.bannerProgress.setVisibility(View.VISIBLE);
                // The spinner stays up until Picasso reports either success or failure.
                Picasso.get().load(this.newsModel.image).into(this.bannerImage, new Callback() {
                    @Override
                    public final void onSuccess() {
                        NewsDetailsActivity.this.bannerProgress.setVisibility(View.GONE);
                        NewsDetailsActivity.this.previewImage.setVisibility(View.VISIBLE);
                        // The count appears only for a non-null, non-empty list; for a list of 3
                        // it reads "3 Image".
                        if (NewsDetailsActivity.this.newsModel.imagearr != null && NewsDetailsActivity.this.newsModel.imagearr.size() > 0) {
                            NewsDetailsActivity.this.imageCountText.setVisibility(View.VISIBLE);
                            NewsDetailsActivity.this.imageCountText.setText(new StringBuilder().append(NewsDetailsActivity.this.newsModel.imagearr.size()).append(" Image").toString());
                        } else {
                            NewsDetailsActivity.this.imageCountText.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public final void onError(Exception e) {
                        // On failure only the spinner is hidden; the preview icon and count keep
                        // whatever visibility they already had.
                        NewsDetailsActivity.this.bannerProgress.setVisibility(View.GONE);
                    }
                });
            } else {
                this.imageLayout.setVisibility(View.GONE);
            }
            // These listeners are attached even when the image block is hidden, in which case the
            // views cannot be tapped.
            this.bannerImage.setOnClickListener((View view) -> NewsDetailsActivity.this.onBannerClick(view));
            this.previewImage.setOnClickListener((View view) -> NewsDetailsActivity.this.onPreviewClick(view));
            this.imageCountText.setOnClickListener((View view) -> NewsDetailsActivity.this.onImageCountClick(view));
        } else {
            // The gallery controls never appear on the play path.
            this.imageCountText.setVisibility(View.GONE);
            this.previewImage.setVisibility(View.GONE);
            if (!AlertHelper.isNullOrEmpty(this.newsModel.image)) {
                this.imageLayout.setVisibility(View.VISIBLE);
                this.bannerProgress.setVisibility(View.VISIBLE);
                Picasso.get().load(this.newsModel.image).into(this.bannerImage, new Callback() {
                    @Override
                    public final void onSuccess() {
                        NewsDetailsActivity.this.bannerProgress.setVisibility(View.GONE);
                        // The play icon is revealed only after a successful load and hidden again
                        // on failure.
                        NewsDetailsActivity.this.playIcon.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public final void onError(Exception e) {
                        NewsDetailsActivity.this.bannerProgress.setVisibility(View.GONE);
                        NewsDetailsActivity.this.playIcon.setVisibility(View.GONE);
                    }
                });
            } else {
                this.imageLayout.setVisibility(View.GONE);
            }
            // Only the play icon opens the url; on this path the banner itself has no click
            // action.
            this.playIcon.setOnClickListener((View view) -> NewsDetailsActivity.this.openInBrowser(view));
        }
        // Each text block is shown only when its field passes AlertHelper.isNullOrEmpty as neither
        // null nor empty; otherwise the view is removed from the layout.
        if (!AlertHelper.isNullOrEmpty(this.newsModel.shortDescription)) {
            this.shortDescText.setVisibility(View.VISIBLE);
            this.shortDescText.setText(this.newsModel.shortDescription);
        } else {
            this.shortDescText.setVisibility(View.GONE);
        }
        if (!AlertHelper.isNullOrEmpty(this.newsModel.description)) {
            this.descriptionWebView.setVisibility(View.VISIBLE);
            // JavaScript is on for the description, which is loaded as HTML markup from the model.
            // With a base URL the markup is taken as it is, so a '#' or '%' in it is kept.
            this.descriptionWebView.getSettings().setJavaScriptEnabled(true);
            this.descriptionWebView.loadDataWithBaseURL(null, this.newsModel.description, "text/html", "UTF-8", null);
        } else {
            this.descriptionWebView.setVisibility(View.GONE);
        }
        AdView adView = (AdView) findViewById(R.id.adView);
        // Same open-count gate as the other screens: zero or less hides the ad view and makes no
        // request.
        if (AlertHelper.getTotalOpenCount(this) > 0) {
            adView.setVisibility(View.VISIBLE);
            adView.loadAd(new AdRequest.Builder().build());
        } else {
            adView.setVisibility(View.GONE);
        }
    }
}
