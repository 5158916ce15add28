package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.InterstitialAd;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers shared by the screens: the open count, dates, empty checks, the network check,
 * the dialogs and the one interstitial ad.
 */
public final class AlertHelper {

    /**
     * The format of the server's dates, such as startDate and entryDate.
     */
    private static final String SERVER_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static InterstitialAd interstitialAd;

    /**
     * The number of days the app has been opened, as SplashScreenActivity stores it.
     */
    public static int getTotalOpenCount(Context context) {
        return context.getSharedPreferences("TotalOpenApp", Context.MODE_PRIVATE).getInt("TotalOpenApp", 0);
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * A server date in this device's time zone, as milliseconds; 0 for a date that can't be read.
     */
    public static long toMillis(String serverDate) {
        if (serverDate == null) {
            return 0L;
        }
        try {
            return new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US).parse(serverDate).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * The no-connection dialog: it stays until OK is pressed.
     */
    public static void showAlertDialog(Activity activity, String title, String message) {
        show(activity, title, message, false);
    }

    public static void showAlert(Activity activity, String title, String message) {
        show(activity, title, message, true);
    }

    private static void show(Activity activity, String title, String message, boolean cancelable) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
