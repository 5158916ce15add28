/*
 * Robolectric tests of the match details screen against canned GetMatchDetails replies. open()
 * starts the screen with a match row's extras and waits until the progress bar is gone or an alert
 * is up, so it serves good and failed replies alike. The tests check the request, title, page
 * HTML, team list, empty states, pull to refresh and whether an interstitial ad was made.
 */
package cricket.fantasy11.expert;

import static cricket.fantasy11.expert.HomeTest.latestAlert;
import static cricket.fantasy11.expert.HomeTest.row;
import static cricket.fantasy11.expert.HomeTest.text;
import static cricket.fantasy11.expert.TestApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cricket.fantasy11.expert.activity.MatchDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AlertHelper;

/**
 * Match details.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchDetailsTest {

    /**
     * A good reply: the HTML for the details page and two teams, the second with no type and no
     * image.
     */
    static final String DETAILS = "{'status':'1','matchDetails':{'data':'<p>Pitch report</p>'},'teamList':["
            + "{'teamType':'Grand League','image':'/team.png'},{'teamType':'','image':''}]}";

    @Before
    public void setUp() throws Exception {
        TestApi.reset();
        // The ad is a static field, so it is cleared to tell whether this test's screen made one.
        AlertHelper.interstitialAd = null;
    }

    /** Opens the screen with the extras that a match row sends, and waits for the reply. */
    static MatchDetailsActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchDetailsActivity.class)
                .putExtra("matchID", "7").putExtra("team1Name", "A").putExtra("team2Name", "B");
        MatchDetailsActivity details = Robolectric.buildActivity(MatchDetailsActivity.class, intent).setup().get();
        waitFor(false, () -> details.progressBar.getVisibility() == View.GONE || ShadowAlertDialog.getLatestDialog() != null);
        return details;
    }

    @Test
    public void showsTitleHtmlAndTeamsAndAsksForAnInterstitial() throws Exception {
        // The open count is set to 1 before the screen opens; this test then finds an interstitial
        // ad made, while the empty-reply test, which sets no count, finds none.
        RuntimeEnvironment.getApplication().getSharedPreferences("TotalOpenApp", 0).edit().putInt("TotalOpenApp", 1).commit();
        TestApi.replies.put("GetMatchDetails", DETAILS);
        MatchDetailsActivity details = open();
        // Each recorded call is the call name, a space and the request JSON, which carries the
        // match id from the extras.
        assertEquals("GetMatchDetails", TestApi.calls.get(0).split(" ")[0]);
        assertTrue(TestApi.calls.get(0).contains("\"matchId\":\"7\""));
        // The title joins the two team names with " vs ".
        assertEquals("A vs B", ((TextView) details.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_title)).getText().toString());

        String page = shadowOf(details.matchDetailsFragment.webView).getLastLoadDataWithBaseURL().data;
        // The reply's HTML goes into the body of a page that also points at the app's font asset.
        assertTrue(page.contains("<body><p>Pitch report</p></body>"));
        assertTrue(page.contains("file:///android_asset/font/Regular.ttf"));
        // the font that the page loads is in the app's package
        details.getAssets().open("font/Regular.ttf").close();

        assertEquals(2, details.expertTeamFragment.recyclerView.getAdapter().getItemCount());
        assertEquals("Grand League", text(row(details.expertTeamFragment.recyclerView, 0), R.id.txtTitle));
        // A team with no type hides its title and shows the coming-soon drawable in place of an
        // image.
        View comingSoon = row(details.expertTeamFragment.recyclerView, 1);
        assertEquals(View.GONE, comingSoon.findViewById(R.id.txtTitle).getVisibility());
        assertEquals(R.drawable.ic_comminsoon, shadowOf(((ImageView) comingSoon.findViewById(R.id.imgBanner)).getDrawable()).getCreatedFromResId());
        // the ad stand-in serves no ad
        assertFalse(AlertHelper.interstitialAd.isLoaded());
    }

    @Test
    public void anEmptyReplyShowsNoDataAndStatusZeroItsMessage() throws Exception {
        // Status 1 with no matchDetails and an empty team list: both tabs show their empty text
        // and no ad is made.
        TestApi.replies.put("GetMatchDetails", "{'status':'1','teamList':[]}");
        MatchDetailsActivity details = open();
        assertEquals("No data found.", details.matchDetailsFragment.emptyText.getText().toString());
        assertEquals(View.GONE, details.matchDetailsFragment.webView.getVisibility());
        assertEquals("No data found.", details.expertTeamFragment.emptyText.getText().toString());
        assertNull(AlertHelper.interstitialAd);

        TestApi.replies.put("GetMatchDetails", "{'status':'0','message':'Match not found'}");
        // The second open reuses the helper; its wait ends on the alert.
        open();
        assertEquals("Match not found", latestAlert());
    }

    @Test
    public void pullingDownOnExpertTeamSendsTheSameMatchAgain() throws Exception {
        TestApi.replies.put("GetMatchDetails", DETAILS);
        MatchDetailsActivity details = open();
        SwipeRefreshLayout swipe = details.expertTeamFragment.swipeRefresh;
        // Pulling down on the expert team list asks for the same match again; the two recorded
        // requests must be identical.
        TestApi.pullToRefresh(swipe);
        waitFor(false, () -> !swipe.isRefreshing());
        assertEquals(2, TestApi.calls.size());
        assertEquals(TestApi.calls.get(0), TestApi.calls.get(1));
    }
}
