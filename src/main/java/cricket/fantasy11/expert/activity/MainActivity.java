/*
 * Builds the home screen: a custom action bar with the app name, a news button, a banner slider
 * and a pager of three sport tabs, then starts the home data request. The reply comes back later
 * through showResponse, so the slider has no adapter until then. showResponse also puts the reply
 * into the static homeData, which outlives this activity and is read by the tab fragments.
 */
package cricket.fantasy11.expert.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import cricket.fantasy11.expert.R;
import cricket.fantasy11.expert.model.ResponseModel;

import unnamed.Constants;
import unnamed.CricketHomeFragment;
import unnamed.FootballHomeFragment;
import unnamed.HomeDataLoader;
import unnamed.KabaddiHomeFragment;
import unnamed.SliderAdapter;

/**
 * The home screen: the banner slider, one tab of matches per sport, and the way into the news.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The last home data reply. The sport tabs read it one second after their views are made.
     */
    public static ResponseModel homeData;
    private Toolbar toolbar;
    private ViewPager sliderPager;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    private void onNewsClick(View view) {
        startActivity(new Intent(this, NewsListActivity.class));
    }

    /**
     * Called by HomeDataLoader with a success reply: keeps it for the tabs and fills the slider.
     */
    public void showResponse(Activity activity, ResponseModel responseModel) {
        // Static, so the reply stays visible to the tab fragments and to later instances of this
        // screen until it is overwritten or cleared.
        homeData = responseModel;
        this.sliderPager.setAdapter(new SliderAdapter(activity, responseModel.bannerList));
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        // The built-in title is hidden and replaced by the inflated actionbar layout, whose
        // navigation icon is not used here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        View inflate = LayoutInflater.from(this).inflate(R.layout.actionbar, null);
        ((TextView) inflate.findViewById(R.id.action_bar_title)).setText(Constants.appName);
        inflate.findViewById(R.id.imgNavigation).setVisibility(View.GONE);
        getSupportActionBar().setCustomView(inflate);
        findViewById(R.id.btnNews).setOnClickListener((View view) -> MainActivity.this.onNewsClick(view));
        this.sliderPager = (ViewPager) findViewById(R.id.sliderPager);
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The pager adapter is the one MatchDetailsActivity defines; tabs appear in the order they
        // are added, each titled by its second argument.
        final MatchDetailsActivity.TabPagerAdapter tabPagerAdapter = new MatchDetailsActivity.TabPagerAdapter(getSupportFragmentManager());
        tabPagerAdapter.addFragment(new CricketHomeFragment(), "Cricket");
        tabPagerAdapter.addFragment(new FootballHomeFragment(), "Football");
        tabPagerAdapter.addFragment(new KabaddiHomeFragment(), "Kabaddi");
        this.viewPager.setAdapter(tabPagerAdapter);
        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        this.tabLayout.setupWithViewPager(this.viewPager);
        // The loader is only constructed here and not kept; its success reply reaches showResponse
        // on this activity.
        new HomeDataLoader(this);
    }
}
