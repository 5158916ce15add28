/*
 * Robolectric tests of the image gallery and the web page. The gallery test reaches the gallery
 * from an article's image count, then pinches a page's image with synthetic two-finger touches and
 * checks that the image matrix grew. The web test calls the page's WebViewClient callbacks by
 * hand.
 */
package cricket.fantasy11.expert;

import static cricket.fantasy11.expert.HomeTest.text;
import static cricket.fantasy11.expert.TestApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.viewpager.widget.ViewPager;

import cricket.fantasy11.expert.activity.ImagePreviewActivity;
import cricket.fantasy11.expert.activity.NewsDetailsActivity;
import cricket.fantasy11.expert.activity.WebActivity;
import cricket.fantasy11.expert.model.NewsModel;
import cricket.fantasy11.expert.util.ZoomImageView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The image gallery and the web page.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryAndWebTest {

    @Before
    public void setUp() throws Exception {
        TestApi.reset();
    }

    /**
     * Builds a two-finger event on the line y=400, the fingers spread either side of x=240: spread
     * 100 puts them at 140 and 340, a span of 200. ACTION_DOWN carries only the first finger, as a
     * real gesture does.
     */
    static MotionEvent touch(long downTime, int action, float spread) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = 240 - spread;
        coords[1].x = 240 + spread;
        coords[0].y = coords[1].y = 400;
        int pointers = action == MotionEvent.ACTION_DOWN ? 1 : 2;
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void galleryFromAnArticleCountShowsEachImageZoomable() throws Exception {
        NewsModel article = new NewsModel();
        article.newsType = "1";
        article.title = "Article";
        // The main image is not part of the gallery; only the three imagearr URLs become pages, as
        // the count check below shows.
        article.image = TestApi.url("/n.png");
        article.imagearr = new ArrayList<>(Arrays.asList(TestApi.url("/1.png"), TestApi.url("/2.png"), TestApi.url("/3.png")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsActivity.class).putExtra("data", article);
        NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
        View count = details.findViewById(R.id.txtCount);
        // The gallery is opened by clicking the count view, so the test first waits until it is
        // shown.
        waitFor(true, () -> count.getVisibility() == View.VISIBLE);
        count.performClick();

        // The gallery opens from the intent the details screen started.
        ImagePreviewActivity gallery = Robolectric.buildActivity(ImagePreviewActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        ViewPager pager = gallery.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        View page = (View) pager.getAdapter().instantiateItem(pager, 2);
        ZoomImageView image = page.findViewById(R.id.imgBanner);
        // The page's progress bar going away is taken as the sign that the image has loaded.
        waitFor(true, () -> page.findViewById(R.id.probr).getVisibility() == View.GONE);
        assertTrue(image.getDrawable() != null);

        // two fingers moving apart zoom in
        image.layout(0, 0, 480, 800);
        // The layout above gives the view a size, so the image matrix holds the fitted scale that
        // the zoom is measured against.
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        float fitted = values[Matrix.MSCALE_X];
        long down = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 100));
        // The second finger joins as pointer index 1, making the starting span 200 pixels.
        image.dispatchTouchEvent(touch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100));
        // Six moves widen the span from 240 to 440 pixels, 2.2 times the start and under the 4x
        // limit; the check asks for more than 1.5 times the fitted scale.
        for (int spread = 120; spread <= 220; spread += 20) {
            image.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, spread));
        }
        image.getImageMatrix().getValues(values);
        assertTrue(values[Matrix.MSCALE_X] > 1.5f * fitted);
    }

    @Test
    public void webPageLoadsTheUrlUnderTheTitleAndToastsAFailedLoad() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("title", "Tips").putExtra("url", "http://tips.example/t");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("Tips", text(web.getSupportActionBar().getCustomView(), R.id.action_bar_title));
        WebView webView = web.findViewById(R.id.webView);
        assertEquals("http://tips.example/t", shadowOf(webView).getLastLoadedUrl());
        View progress = web.findViewById(R.id.probrMain);
        assertEquals(View.VISIBLE, progress.getVisibility());

        // A finished page hides the progress bar, and a failed load shows a toast of "Error:"
        // followed by the description.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageFinished(webView, "http://tips.example/t");
        assertEquals(View.GONE, progress.getVisibility());
        client.onReceivedError(webView, WebViewClient.ERROR_TIMEOUT, "timeout", "http://tips.example/t");
        assertEquals("Error:timeout", ShadowToast.getTextOfLatestToast());
    }
}
