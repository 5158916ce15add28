/*
 * Shows one cricket match as a two-tab pager of match details and an expert team, titled with the
 * two team names from the launching intent. onCreate reads the names and the match id from extras
 * and builds a custom action bar with a back button. It attaches both fragments to a pager tied to
 * a tab strip, shows the progress bar and hands a request carrying the match id, together with
 * this activity, to MatchDetailsLoader. The progress bar, both fragments and matchId are
 * non-private, so code holding the activity, such as the loader and MatchDetailsRefreshListener,
 * can reach them. When AlertHelper's open count is above zero it also loads an interstitial ad and
 * shows it as soon as it loads.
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;

import cricket.fantasy11.expert.R;
import cricket.fantasy11.expert.model.RequestModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlertHelper;
import unnamed.MatchDetailFragment;
import unnamed.MatchDetailsLoader;
import unnamed.TeamPreviewFragment;

public class MatchDetailsActivity extends AppCompatActivity {

    private Toolbar toolbar;
    public ProgressBar progressBar;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Public so code holding the activity can reach the fragment instances added to the pager;
     * both are set in onCreate before the loader starts.
     */
    public MatchDetailFragment matchDetailsFragment;
    public TeamPreviewFragment expertTeamFragment;
    /**
     * Package-visible so MatchDetailsRefreshListener can reuse it; replaced in onCreate by the
     * "matchID" extra, which is null when that extra is missing.
     */
    String matchId = "";
    private String team1Name = "";
    private String team2Name = "";
    private void onBackClick(View view) {
        this.finish();
    }


    /**
     * Keeps fragments and titles in two lists filled side by side, so the title at index i belongs
     * to the fragment at index i; addFragment is the only place either list grows.
     */
    static final class TabPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(final FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public final void addFragment(final Fragment fragment, final String str) {
            this.fragments.add(fragment);
            this.titles.add(str);
        }

        @Override
        public final int getCount() {
            return this.fragments.size();
        }

        @Override
        public final Fragment getItem(final int i) {
            return this.fragments.get(i);
        }

        @Override
        public final CharSequence getPageTitle(final int i) {
            return this.titles.get(i);
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_match_details);
        // A missing extra comes back as null, and the title below renders null as the text
        // "null".
        this.team2Name = getIntent().getStringExtra("team2Name");
        this.team1Name = getIntent().getStringExtra("team1Name");
        this.matchId = getIntent().getStringExtra("matchID");
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // With team names "India" and "Australia" the bar reads "India vs Australia".
        String title = this.team1Name + " vs " + this.team2Name;
        View inflate = LayoutInflater.from(this).inflate(R.layout.actionbar, null);
        ((TextView) inflate.findViewById(R.id.action_bar_title)).setText(title);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.imgNavigation);
        imageView.setImageResource(R.drawable.icon_back);
        getSupportActionBar().setCustomView(inflate);
        imageView.setOnClickListener((View view) -> MatchDetailsActivity.this.onBackClick(view));
        this.progressBar = (ProgressBar) findViewById(R.id.probrMain);
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        this.matchDetailsFragment = new MatchDetailFragment();
        this.expertTeamFragment = new TeamPreviewFragment();
        final MatchDetailsActivity.TabPagerAdapter tabPagerAdapter = new MatchDetailsActivity.TabPagerAdapter(getSupportFragmentManager());
        tabPagerAdapter.addFragment(this.matchDetailsFragment, "Match Details");
        tabPagerAdapter.addFragment(this.expertTeamFragment, "Expert Team");
        // Both tabs are added before the adapter is attached, so the pager reads a count of two
        // from the start and the adapter never needs to report a change.
        this.viewPager.setAdapter(tabPagerAdapter);
        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        // setupWithViewPager builds one tab per page and names each from getPageTitle, giving
        // "Match Details" and "Expert Team".
        this.tabLayout.setupWithViewPager(this.viewPager);
        // The bar is turned on before the request goes out; nothing in this class turns it off
        // again.
        this.progressBar.setVisibility(View.VISIBLE);
        RequestModel requestModel = new RequestModel();
        requestModel.matchId = this.matchId;
        // The loader object is not kept; it receives this activity, through which progressBar, the
        // fragments and matchId are reachable.
        new MatchDetailsLoader(this, requestModel);

        // Ads are skipped entirely when the open count is zero or less.
        if (AlertHelper.getTotalOpenCount(this) > 0) {
            // The ad lives in a static field of AlertHelper, so the listener below reads whichever
            // instance that field holds when loading finishes.
            AlertHelper.interstitialAd = new InterstitialAd(this);
            AlertHelper.interstitialAd.setAdUnitId(getResources().getString(R.string.Interstitial));
            AlertHelper.interstitialAd.loadAd(new AdRequest.Builder().build());
            AlertHelper.interstitialAd.setAdListener(new AdListener() {
                @Override
                public final void onAdClicked() {
                }

                @Override
                public final void onAdClosed() {
                }

                @Override
                public final void onAdFailedToLoad(int i) {
                }

                @Override
                public final void onAdLeftApplication() {
                }

                @Override
                public final void onAdLoaded() {
                    // The ad is shown the moment it loads, with no wait for a user action; the
                    // other callbacks do nothing.
                    if (AlertHelper.interstitialAd.isLoaded()) {
                        AlertHelper.interstitialAd.show();
                    }
                }

                @Override
                public final void onAdOpened() {
                }
            });
        }


    }

}
