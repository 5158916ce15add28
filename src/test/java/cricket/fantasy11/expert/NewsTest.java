/*
 * Tests the news list and details screens against the in-process test server. setUp clears the
 * server and answers page 1 before every test, so a test that wants another reply must put it
 * before calling openList. openList runs the main looper until the list has an adapter or shows
 * its no-data message. Each test then reads bound rows, taps views, checks the intents the taps
 * start and checks the request bodies the server recorded. The news helper dates each item the
 * given minutes in the past, which the rows show as relative times.
 */
package cricket.fantasy11.expert;

import static cricket.fantasy11.expert.HomeTest.latestAlert;
import static cricket.fantasy11.expert.HomeTest.row;
import static cricket.fantasy11.expert.HomeTest.text;
import static cricket.fantasy11.expert.TestApi.date;
import static cricket.fantasy11.expert.TestApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cricket.fantasy11.expert.activity.NewsDetailsActivity;
import cricket.fantasy11.expert.activity.NewsListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Constants;

/**
 * The news list and the news details.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Builds one item in the server's JSON with ' for ", which TestApi turns into ". The title
     * also feeds the category, url and short description, so each row's fields can be told apart.
     * In these tests type 1 items act as articles and type 2 items as videos.
     */
    static String news(String type, String title, long minutesAgo) {
        return "{'newsType':'" + type + "','title':'" + title + "','category':'Cat " + title + "','image':'" + TestApi.url("/n.png")
                + "','imagearr':['" + TestApi.url("/1.png") + "','" + TestApi.url("/2.png") + "','" + TestApi.url("/3.png")
                + "'],'url':'http://video.example/" + title + "','shortDescription':'Short " + title
                + "','description':'<p style=color:#333>100% Body</p>','entryDate':'" + date(-minutesAgo) + "'}";
    }

    static String page1() {
        // Holds five of the seven items. Their ages are 180 minutes, 60 minutes, 10 days, 100 days
        // and 400 days, which are asserted below as "3 hours ago", a hidden time, "10 days ago",
        // "3 months ago" and "a year ago".
        return "{'status':'1','currentPage':'1','totalIteam':'7','newsList':[" + news("1", "a", 180) + ","
                + news("2", "b", 60) + "," + news("1", "c", 60 * 24 * 10) + "," + news("1", "d", 60 * 24 * 100) + ","
                + news("1", "e", 60 * 24 * 400) + "]}";
    }

    static String page2() {
        // Holds the last two items, so 5 + 2 reaches the totalIteam of 7 and binding the last row
        // asks for no page 3.
        return "{'status':'1','currentPage':'2','totalIteam':'7','newsList':[" + news("1", "f", 60) + ","
                + news("2", "g", 5) + "]}";
    }

    @Before
    public void setUp() throws Exception {
        TestApi.reset();
        // Every test starts from page 1 unless it puts another reply before opening the list.
        TestApi.replies.put("getNewsList", page1());
    }

    static NewsListActivity openList() throws Exception {
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        // The clock stays still. The condition holds on success (adapter set) or on failure
        // (message shown), so the error test can use the same helper.
        waitFor(false, () -> list.newsAdapter != null || list.noDataText.getVisibility() == View.VISIBLE);
        return list;
    }

    /** Lays the activity's window out at its size, as the next frame on screen would. */
    static void layOut(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // Uses EXACTLY the decor view's current size, so the heights checked afterwards come from
        // a full measure and layout pass.
        screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, screen.getWidth(), screen.getHeight());
    }

    @Test
    public void listShowsArticlesAndVideosAndPagesOnAtTheLastRow() throws Exception {
        NewsListActivity list = openList();
        // binding the last row of page 1, below, asks for page 2
        TestApi.replies.put("getNewsList", page2());
        assertEquals("Latest Top News", text(list.getSupportActionBar().getCustomView(), R.id.action_bar_title));
        // The first recorded call is the page 1 request, with PAGE_NO sent as a string inside the
        // details JSON.
        assertTrue(TestApi.calls.get(0).contains("\"PAGE_NO\":\"1\""));
        // No open count is stored in this test, and the ad view stays gone.
        assertEquals(View.GONE, list.findViewById(R.id.adView).getVisibility());
        assertEquals(5, list.newsAdapter.getItemCount());

        View article = row(list.newsList, 0);
        assertEquals("a", text(article, R.id.txtTite));
        assertEquals("Cat a", text(article, R.id.txtCategoryName));
        // once the banner loads, the image count shows and opens the gallery
        waitFor(true, () -> article.findViewById(R.id.txtCount).getVisibility() == View.VISIBLE);
        // The count is the three imagearr entries of item a.
        assertEquals("3 Image", text(article, R.id.txtCount));
        article.findViewById(R.id.txtCount).performClick();
        // The gallery intent carries all three image URLs under the "image" extra.
        assertEquals(3, shadowOf(list).getNextStartedActivity().getStringArrayListExtra("image").size());
        // 180 minutes reads as "3 hours ago".
        assertEquals("3 hours ago", text(article, R.id.txtTime));
        assertEquals("10 days ago", text(row(list.newsList, 2), R.id.txtTime));
        assertEquals("3 months ago", text(row(list.newsList, 3), R.id.txtTime));
        assertEquals("a year ago", text(row(list.newsList, 4), R.id.txtTime));
        View video = row(list.newsList, 1);
        // Video rows hide their time.
        assertEquals(View.GONE, video.findViewById(R.id.txtTime).getVisibility());
        // The play button starts a VIEW intent for the item's url and does not open the details
        // screen.
        video.findViewById(R.id.imgPlay).performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("http://video.example/b", play.getDataString());

        // page 2 is appended, and binding its last row asks for no page 3
        waitFor(false, () -> list.newsItems.size() == 7);
        // Binding row 4, the last of page 1, sent this second call for page 2.
        assertTrue(TestApi.calls.get(1).contains("\"PAGE_NO\":\"2\""));
        assertEquals("an hour ago", text(row(list.newsList, 5), R.id.txtTime));
        // Binding row 6, the last of the seven items, must leave the call count at 2.
        row(list.newsList, 6);
        assertEquals(2, TestApi.calls.size());

        TestApi.replies.put("getNewsList", page1());
        TestApi.pullToRefresh(list.swipeRefresh);
        // A refresh replaces the seven items with page 1's five instead of appending, and asks for
        // PAGE_NO 1 again.
        waitFor(false, () -> list.newsItems.size() == 5);
        assertTrue(TestApi.calls.get(2).contains("\"PAGE_NO\":\"1\""));
    }

    @Test
    public void statusZeroAnHttpErrorAFailedCallOrNoNewsShowAMessageInPlaceOfTheList() throws Exception {
        // With status 0, the server's message is shown and both the list and the spinner are
        // hidden.
        TestApi.replies.put("getNewsList", "{'status':'0','message':'No more news'}");
        NewsListActivity list = openList();
        assertEquals("No more news", list.noDataText.getText().toString());
        assertEquals(View.GONE, list.newsList.getVisibility());
        assertEquals(View.GONE, list.progressBar.getVisibility());

        // "500" makes the server answer with that HTTP error. The app shows
        // Constants.timeoutMessage in place of the list and also as an alert.
        TestApi.replies.put("getNewsList", "500");
        assertEquals(Constants.timeoutMessage, openList().noDataText.getText().toString());
        assertEquals(Constants.timeoutMessage, latestAlert());
        // With no reply set, the server drops the connection, and the spinner must still be
        // hidden.
        TestApi.replies.remove("getNewsList");
        assertEquals(View.GONE, openList().progressBar.getVisibility());
        // Status 1 with an empty list shows the fixed "No data found." text.
        TestApi.replies.put("getNewsList", "{'status':'1','currentPage':'1','totalIteam':'0','newsList':[]}");
        list = openList();
        assertEquals("No data found.", list.noDataText.getText().toString());
        assertEquals(View.GONE, list.progressBar.getVisibility());
    }

    @Test
    public void rowTapOpensTheDetailsOfAnArticleOrAVideo() throws Exception {
        // commit writes the count before the list activity is created, so the activity can read
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("TotalOpenApp", 0).edit().putInt("TotalOpenApp", 1).commit();
        NewsListActivity list = openList();
        // with the open count above zero the ad view shows, and the list keeps its room on screen
        layOut(list);
        // A zero height would mean the ad view had taken all the room.
        assertTrue(list.newsList.getHeight() > 0);
        assertTrue(list.newsList.getChildCount() > 0);
        row(list.newsList, 0).findViewById(R.id.cardMain).performClick();
        // The intent started by the tap builds the details screen, as Android would start it.
        NewsDetailsActivity article = Robolectric.buildActivity(NewsDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("a", text(article.getSupportActionBar().getCustomView(), R.id.action_bar_title));
        layOut(article);
        assertTrue(article.findViewById(R.id.scrollView).getHeight() > 0);
        assertEquals("Short a", text(article.findViewById(R.id.cardMain), R.id.txtShortDesc));
        // The description HTML reaches the WebView unchanged, with its inline style and the %
        // sign.
        assertEquals("<p style=color:#333>100% Body</p>", shadowOf((android.webkit.WebView) article.findViewById(R.id.webDesc)).getLastLoadDataWithBaseURL().data);
        assertEquals(View.VISIBLE, article.findViewById(R.id.adView).getVisibility());
        // The clock must move here because Picasso hands images over on a delayed message.
        waitFor(true, () -> article.findViewById(R.id.txtCount).getVisibility() == View.VISIBLE);
        assertEquals("3 Image", text(article.findViewById(R.id.loutImage), R.id.txtCount));
        // Articles show no play button.
        assertEquals(View.GONE, article.findViewById(R.id.imgPlay).getVisibility());

        // Row 1 is the video item b.
        row(list.newsList, 1).findViewById(R.id.cardMain).performClick();
        NewsDetailsActivity video = Robolectric.buildActivity(NewsDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, video.findViewById(R.id.txtCount).getVisibility());
        // On the video's details screen, play shows only once the clock has moved.
        waitFor(true, () -> video.findViewById(R.id.imgPlay).getVisibility() == View.VISIBLE);
        video.findViewById(R.id.imgPlay).performClick();
        // Play opens the video's url.
        assertEquals("http://video.example/b", shadowOf(video).getNextStartedActivity().getDataString());
    }
}
