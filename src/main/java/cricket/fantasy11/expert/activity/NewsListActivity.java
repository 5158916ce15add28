/*
 * Lists news items in a RecyclerView with swipe-to-refresh and page-by-page loading. loadNewsPage
 * sets the loading indicators for the requested page and hands a request carrying the page number,
 * together with this activity, to NewsListLoader. onCreate binds the views, asks for page 1 and
 * hooks the refresh gesture to page 1 again. The views, item list and adapter are public, so code
 * holding the activity can reach them.
 */
package cricket.fantasy11.expert.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import cricket.fantasy11.expert.R;
import cricket.fantasy11.expert.model.NewsModel;
import cricket.fantasy11.expert.model.RequestModel;

import java.util.ArrayList;

import unnamed.AlertHelper;
import unnamed.NewsListAdapter;
import unnamed.NewsListLoader;

public class NewsListActivity extends AppCompatActivity {

    private Toolbar toolbar;
    public ProgressBar progressBar;
    public ProgressBar loaderBar;
    public SwipeRefreshLayout swipeRefresh;
    public TextView noDataText;
    public RecyclerView newsList;
    /**
     * onCreate leaves the list and the adapter null; nothing in this class assigns them.
     */
    public ArrayList<NewsModel> newsItems;
    public NewsListAdapter newsAdapter;
    /**
     * Static, so one value is shared by every instance of the activity and outlives any single
     * one.
     */
    public static int totalItems;
    public static int currentPage;

    private void onBackClick(View view) {
        this.finish();
    }

    /**
     * Page 1 is treated as a fresh load, with the list and the no-data text hidden behind the
     * full-screen progress bar. Any other page keeps the list on screen and shows the smaller
     * loader instead, so page 3 sends PAGE_NO "3" with the list still visible.
     */
    public final void loadNewsPage(final int page) {
        this.loaderBar.setVisibility(View.GONE);
        if (page == 1) {
            this.newsList.setVisibility(View.GONE);
            this.noDataText.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.VISIBLE);
        } else {
            this.loaderBar.setVisibility(View.VISIBLE);
        }
        RequestModel requestModel = new RequestModel();
        requestModel.PAGE_NO = String.valueOf(page);
        new NewsListLoader(this, requestModel);
    }



    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_news_list);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        View inflate = LayoutInflater.from(this).inflate(R.layout.actionbar, null);
        ((TextView) inflate.findViewById(R.id.action_bar_title)).setText("Latest Top News");
        ImageView imageView = (ImageView) inflate.findViewById(R.id.imgNavigation);
        imageView.setImageResource(R.drawable.icon_back);
        getSupportActionBar().setCustomView(inflate);
        imageView.setOnClickListener((View view) -> NewsListActivity.this.onBackClick(view));
        this.progressBar = (ProgressBar) findViewById(R.id.probrMain);
        this.loaderBar = (ProgressBar) findViewById(R.id.loder);
        this.swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipetoRefresh);
        this.noDataText = (TextView) findViewById(R.id.txtNoData);
        this.newsList = (RecyclerView) findViewById(R.id.rcList);
        // The first load starts before the ad and the refresh listener are set up.
        loadNewsPage(1);
        this.loaderBar.setVisibility(View.GONE);
        AdView adView = (AdView) findViewById(R.id.adView);
        if (AlertHelper.getTotalOpenCount(this) > 0) {
            adView.setVisibility(View.VISIBLE);
            adView.loadAd(new AdRequest.Builder().build());
        } else {
            adView.setVisibility(View.GONE);
        }
        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // A pull reloads from page 1, which hides the list until new data arrives.
                if (NewsListActivity.this.swipeRefresh.isRefreshing()) {
                    NewsListActivity.this.loadNewsPage(1);
                }
            }
        });

    }

}
