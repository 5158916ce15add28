/*
 * Launch screen that counts app opens once per calendar day, subscribes to the "global" messaging
 * topic and moves on to MainActivity after a short delay when the network is available. The stored
 * last-open date is compared with AlertHelper.getCurrentDate. Only a new date writes one more than
 * AlertHelper.getTotalOpenCount into the "TotalOpenApp" preferences, and the other screens show
 * ads only when that count is above zero. Without a network an alert is shown and the app stays on
 * this screen.
 */
package cricket.fantasy11.expert.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.messaging.FirebaseMessaging;

import cricket.fantasy11.expert.R;

import unnamed.AlertHelper;
import unnamed.Constants;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * finishAffinity closes this screen and any below it in the task, so pressing back from
     * MainActivity does not return here.
     */
    private void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finishAffinity();
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Both window calls come before setContentView, because the title feature has to be
        // requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        String str = "";
        SharedPreferences sharedPreferences = getSharedPreferences("AppOpenDate", Context.MODE_PRIVATE);

        if (sharedPreferences != null) {
            // The default "0" makes a first launch differ from any date, so that launch is
            // counted.
            str = sharedPreferences.getString("AppOpenDate", "0");
        }

        // Count each day the app is opened at most once
        if (!str.equals(AlertHelper.getCurrentDate())) {
            String todayDate = AlertHelper.getCurrentDate();
            Editor edit = getSharedPreferences("AppOpenDate", Context.MODE_PRIVATE).edit();
            if (todayDate != null) {
                edit.putString("AppOpenDate", todayDate);
            } else {
                edit.putString("AppOpenDate", "");
            }
            edit.apply();

            // If getTotalOpenCount returns 3, then 4 is written; a second launch on the same day
            // skips this block and leaves the count at 4.
            int totalOpenApp = AlertHelper.getTotalOpenCount(this) + 1;
            Editor edit2 = getSharedPreferences("TotalOpenApp", Context.MODE_PRIVATE).edit();
            edit2.putInt("TotalOpenApp", totalOpenApp);
            edit2.apply();
        }
        FirebaseMessaging.getInstance().subscribeToTopic("global");
        if (AlertHelper.isNetworkAvailable(this)) {
            // MainActivity opens 1500 ms after this point; return keeps the no-network alert from
            // showing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    SplashScreenActivity.this.openMainActivity();
                }
            }, 1500L);
            return;
        }
        // Without a network the app does not move on; only the dialog appears.
        AlertHelper.showAlertDialog(this, Constants.appName, Constants.noConnectionMessage);
    }


}
