/*
 * Walks the app from the splash screen to the home screen, then dumps each tab. After 1.5 s of
 * looper time, MainActivity is built from the intent the splash started. For each tab, run lets 2
 * s of looper and real time pass so the server's replies and images arrive. It then prints either
 * the tab's no-data text or one line per bound row. Last, it returns to the first tab, prints the
 * banner count and draws the decor view into a PNG.
 */
package cricket.fantasy11.expert;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.PicassoProvider;

import cricket.fantasy11.expert.activity.MainActivity;
import cricket.fantasy11.expert.activity.SplashScreenActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would, from the launcher to the home screen filled by the API server
 * that -Dapi.base.url names; prints what the home screen shows and saves it as target/home.png.
 * The README's start command runs it; the test command does not.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Moves the looper clock and real time together in 50 ms steps, so delayed messages fire and
     * background threads get wall time. For example, 2000 ms gives 40 steps, and a value that is
     * not a multiple of 50 rounds up.
     */
    static void run(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    static String text(View row, int id) {
        TextView view = row.findViewById(id);
        // Hidden views print as empty, so each line shows only what the screen shows.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    @Test
    public void start() throws Exception {
        // Registers Picasso's content provider before any screen loads images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // 1.5 s of looper time has to pass before the splash's next activity is read back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        View screen = home.getWindow().getDecorView();
        ViewPager tabs = home.findViewById(R.id.viewpager);
        TabLayout tabNames = home.findViewById(R.id.tabs);
        for (int tab = 0; tab < tabs.getAdapter().getCount(); tab++) {
            // With false, the pager switches page at once without a scroll animation.
            tabs.setCurrentItem(tab, false);
            run(2000);
            System.out.println("== " + tabNames.getTabAt(tab).getText());
            View page = ((FragmentStatePagerAdapter) tabs.getAdapter()).getItem(tab).getView();
            RecyclerView list = page.findViewById(R.id.rcList);
            // A hidden list means the tab shows its no-data message instead, so that message is
            // printed.
            if (list.getVisibility() != View.VISIBLE) {
                System.out.println(text(page, R.id.txtNoData));
                continue;
            }
            // The 480 by 4000 exact size makes the list bind rows. Only positions that fit in that
            // height have view holders to read.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
            // Runs the work the layout posted before the rows are read.
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                View row = list.findViewHolderForAdapterPosition(i).itemView;
                System.out.println(text(row, R.id.txtTeam1Name) + " vs " + text(row, R.id.txtTeam2Name) + " | " + text(row, R.id.txtSerisName)
                        + " | " + text(row, R.id.txtDate) + " | " + text(row, R.id.txtNote));
            }
        }
        // Goes back to the first tab, whose banner slider is counted and shown in the screenshot.
        tabs.setCurrentItem(0, false);
        run(1000);
        System.out.println("== banners: " + ((ViewPager) home.findViewById(R.id.sliderPager)).getAdapter().getCount());
        // The bitmap matches the decor view's size. Native graphics mode lets draw produce real
        // pixels for the PNG.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: target/home.png");
    }
}
