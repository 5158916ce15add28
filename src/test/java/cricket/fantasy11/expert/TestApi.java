package cricket.fantasy11.expert;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

import org.robolectric.Robolectric;

/**
 * The API server of the tests, in process: each API method answers the reply a test set for it
 * (a method with none drops the connection, one set to "500" gets that HTTP error), every GET
 * answers a PNG, and every call is recorded.
 */
public final class TestApi {
    /** API method name to reply JSON, written with ' for ". */
    static final Map<String, String> replies = new ConcurrentHashMap<>();
    /** "method details-json" for each call, in order. */
    static final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private static MockWebServer server;

    /** Called before each test: forgets the replies and calls, and sets up Picasso as Android would. */
    static void reset() throws IOException {
        replies.clear();
        calls.clear();
        if (server == null) {
            server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    if (request.getMethod().equals("GET")) {
                        try {
                            byte[] png = Files.readAllBytes(Paths.get("stubs/images/team_red.png"));
                            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png));
                        } catch (IOException e) {
                            return new MockResponse().setResponseCode(404);
                        }
                    }
                    String path = request.getPath();
                    String method = path.substring(path.lastIndexOf('/') + 1);
                    try {
                        calls.add(method + " " + URLDecoder.decode(request.getBody().readUtf8().substring("details=".length()), "UTF-8"));
                    } catch (IOException e) {
                        throw new AssertionError(e);
                    }
                    String reply = replies.get(method);
                    return reply == null ? new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)
                            : reply.equals("500") ? new MockResponse().setResponseCode(500)
                            : new MockResponse().setBody(reply.replace('\'', '"'));
                }
            });
            server.start();
            System.setProperty("api.base.url", server.url("/api/").toString());
        }
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    static String url(String path) {
        return server.url(path).toString();
    }

    /** A server date, as the app reads it, this many minutes from now. */
    static String date(long minutesFromNow) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() + minutesFromNow * 60000));
    }

    /**
     * Runs the main looper until the condition holds. Its clock stands still unless moveClock is
     * set (Picasso hands images over on a delayed message).
     */
    static void waitFor(boolean moveClock, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            if (moveClock) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Does what a pull-down on the layout does: shows the spinner and tells its listener. */
    static void pullToRefresh(SwipeRefreshLayout swipe) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
