/*
 * Robolectric tests of the app start and the home screen, run against canned API replies in
 * TestApi keyed by call name. The helpers open home from the splash screen's started intent, wait
 * for homeData and the tabs' delayed read, then find a sport tab's match list and lay it out so
 * that its rows exist. The tests cover the open count, tabs, banners, countdowns, the failure
 * alerts, the no-network splash and what a tap opens.
 */
package cricket.fantasy11.expert;

import static cricket.fantasy11.expert.TestApi.date;
import static cricket.fantasy11.expert.TestApi.idleFor;
import static cricket.fantasy11.expert.TestApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cricket.fantasy11.expert.activity.MainActivity;
import cricket.fantasy11.expert.activity.MatchDetailsActivity;
import cricket.fantasy11.expert.activity.NewsListActivity;
import cricket.fantasy11.expert.activity.SplashScreenActivity;
import cricket.fantasy11.expert.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AlertHelper;
import unnamed.Constants;
import unnamed.CricketHomeFragment;
import unnamed.FootballHomeFragment;

/**
 * The start and the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * A match row as single-quoted JSON: teams T<id>A and T<id>B, a start given in minutes from
     * now through TestApi.date, an empty second team image and a red note colour.
     */
    static String match(String id, String isShowDetails, long startsInMinutes, String note) {
        return "{'id':'" + id + "','team1Name':'T" + id + "A','team2Name':'T" + id + "B','team1Image':'" + TestApi.url("/t1.png")
                + "','team2Image':'','seriesName':'Series " + id + "','startDate':'" + date(startsInMinutes)
                + "','isShowDetails':'" + isShowDetails + "','note':'" + note + "','noteColor':'#FF0000'}";
    }

    /**
     * Three banners covering each tap case: screen 3 opens the in-app web page, screen 4 the
     * outside viewer, and an empty screen number nothing, as the banner test checks.
     */
    static final String BANNERS = "'bannerList':[{'screenNo':'3','title':'Tips','url':'http://tips.example/t','image':'/b.png'},"
            + "{'screenNo':'4','title':'Out','url':'http://out.example/o','image':'/b.png'},{'screenNo':'','title':'None','url':'x','image':'/b.png'}]";

    @Before
    public void setUp() throws Exception {
        TestApi.reset();
        // homeData is static and survives from one test to the next, so it is cleared before each.
        MainActivity.homeData = null;
        // Cricket gets one match in 2 days and 60 minutes with details and a note, one in 60
        // minutes without details, and one that began 5 minutes ago; football is empty and kabaddi
        // has one.
        TestApi.replies.put("HomeData", "{'status':'1'," + BANNERS + ",'cricketList':[" + match("1", "1", 60 * 24 * 2 + 60, "Team out")
                + "," + match("2", "0", 60, "") + "," + match("3", "1", -5, "") + "],'footballList':[],'kabaddiList':[" + match("4", "1", 90, "") + "]}");
    }

    /** Opens the home screen from the intent that the launcher's splash screen sends. */
    static MainActivity startHome() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The splash screen starts home only after a delay, so the clock is run on 1.5 seconds
        // first.
        idleFor(1500);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitFor(false, () -> MainActivity.homeData != null);
        // Waits out the tabs' one-second read of homeData, so their lists are filled when this
        // returns.
        idleFor(1000);
        return home;
    }

    /**
     * Picks the fragment of the given tab class among those the activity holds and returns its
     * rcList; no such fragment fails the test.
     */
    static <T extends Fragment> RecyclerView matchList(MainActivity home, Class<T> tab) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.rcList);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    static View row(RecyclerView list, int position) {
        // The list is measured and laid out at 480 by 4000 pixels so the rows get view holders; a
        // row without one would make the next line throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String latestAlert() {
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void launcherOpensHomeWithTabsBannersAndCountdowns() throws Exception {
        MainActivity home = startHome();
        Context context = RuntimeEnvironment.getApplication();
        // The splash screen records today's date and counts this first open as 1; the first API
        // call is HomeData with a JSON body.
        assertEquals(AlertHelper.getCurrentDate(), context.getSharedPreferences("AppOpenDate", 0).getString("AppOpenDate", ""));
        assertEquals(1, AlertHelper.getTotalOpenCount(context));
        assertTrue(TestApi.calls.get(0).startsWith("HomeData {"));

        assertEquals(3, ((ViewPager) home.findViewById(R.id.sliderPager)).getAdapter().getCount());
        RecyclerView cricket = matchList(home, CricketHomeFragment.class);
        assertEquals(3, cricket.getAdapter().getItemCount());
        View first = row(cricket, 0);
        assertEquals("T1A", text(first, R.id.txtTeam1Name));
        assertEquals("T1B", text(first, R.id.txtTeam2Name));
        assertEquals("Series 1", text(first, R.id.txtSerisName));
        // Match 1 starts 2 days and 60 minutes out, shown as whole days with two digits.
        assertEquals("02 days left", text(first, R.id.txtDate));
        assertEquals("Team out", text(first, R.id.txtNote));
        assertEquals(Color.RED, ((TextView) first.findViewById(R.id.txtNote)).getCurrentTextColor());
        // Match 2 starts 60 minutes out, so a few seconds into the test its countdown reads
        // 00:5x:xx.
        assertTrue(text(row(cricket, 1), R.id.txtDate).matches("00:5\\d:\\d\\d"));
        assertEquals(View.GONE, row(cricket, 1).findViewById(R.id.txtNote).getVisibility());
        // Match 3 began 5 minutes ago, so it shows no countdown.
        assertEquals("Time's up!!", text(row(cricket, 2), R.id.txtDate));
        // a row out of the window stops its countdown, and counts on once back in it
        TextView countdown = row(cricket, 1).findViewById(R.id.txtDate);
        // One pixel high leaves row 1 outside the laid-out rows; the TextView kept from before is
        // then checked over two idle seconds.
        cricket.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY));
        cricket.layout(0, 0, 480, 1);
        String stopped = countdown.getText().toString();
        idleFor(2000);
        assertEquals(stopped, countdown.getText().toString());
        // row() lays the list out at 4000 pixels again, giving the row a fresh holder that is read
        // twice, two seconds apart.
        String shown = text(row(cricket, 1), R.id.txtDate);
        idleFor(2000);
        assertNotEquals(shown, text(row(cricket, 1), R.id.txtDate));

        // The empty-state text sits beside the list, so it is looked up from the list's parent.
        TextView empty = (TextView) ((View) matchList(home, FootballHomeFragment.class).getParent()).findViewById(R.id.txtNoData);
        assertEquals("No data found", empty.getText().toString());
        assertEquals(View.VISIBLE, empty.getVisibility());

        // a second start on the same day counts no new open
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertEquals(1, AlertHelper.getTotalOpenCount(context));

        home.findViewById(R.id.btnNews).performClick();
        assertEquals(NewsListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void statusZeroShowsTheServerMessageAndAnHttpErrorOrAFailedCallTheTimeoutAlert() throws Exception {
        // Status 0 puts the server's own message in the alert and leaves homeData unset.
        TestApi.replies.put("HomeData", "{'status':'0','message':'Under maintenance'}");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(false, () -> ShadowAlertDialog.getLatestDialog() != null);
        assertEquals("Under maintenance", latestAlert());
        assertNull(MainActivity.homeData);

        // The loop runs once with a "500" reply and once with no HomeData reply at all; both end
        // in the timeout message.
        for (String reply : new String[] {"500", null}) {
            TestApi.replies.clear();
            if (reply != null) {
                TestApi.replies.put("HomeData", reply);
            }
            // Clears the previous dialog so the wait below only ends on a new one.
            ShadowAlertDialog.reset();
            Robolectric.buildActivity(MainActivity.class).setup();
            waitFor(false, () -> ShadowAlertDialog.getLatestDialog() != null);
            assertEquals(Constants.timeoutMessage, latestAlert());
        }
    }

    @Test
    public void withoutNetworkTheSplashShowsTheNoConnectionDialogAndStays() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Three seconds is twice the delay home normally starts after, yet no activity has been
        // started and the dialog is up.
        idleFor(3000);
        assertEquals(Constants.noConnectionMessage, latestAlert());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void matchTapOpensDetailsOnlyWhenTheMatchHasThem() throws Exception {
        MainActivity home = startHome();
        RecyclerView cricket = matchList(home, CricketHomeFragment.class);
        // Match 1 has isShowDetails "1", so tapping its row opens details with its id and team
        // names.
        row(cricket, 0).findViewById(R.id.loutMain).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MatchDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("matchID"));
        assertEquals("T1A", intent.getStringExtra("team1Name"));
        assertEquals("T1B", intent.getStringExtra("team2Name"));

        // Match 2 has "0": nothing starts and an alert explains instead.
        row(cricket, 1).findViewById(R.id.loutMain).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("This match will open soon. stay tuned!", latestAlert());
    }

    @Test
    public void bannerTapOpensTheWebPageTheOutsideViewerOrNothing() throws Exception {
        MainActivity home = startHome();
        ViewPager slider = home.findViewById(R.id.sliderPager);
        View[] banners = new View[3];
        for (int i = 0; i < 3; i++) {
            banners[i] = ((View) slider.getAdapter().instantiateItem(slider, i)).findViewById(R.id.imgBanner);
        }
        banners[0].performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("Tips", web.getStringExtra("title"));
        assertEquals("http://tips.example/t", web.getStringExtra("url"));
        banners[1].performClick();
        Intent outside = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://out.example/o", outside.getDataString());
        banners[2].performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
