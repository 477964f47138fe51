package com.calculator.lock.hide.photo.video.activity.home_activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.languages.SelectLanguageActivity;

import app.handlers.SplashAdRetryTask;
import app.language.LanguageUtils;
import app.util.PrefsHelper;

/**
 * The launcher. On the first launch it opens the language screen (which leads to the intro, which comes back here);
 * otherwise the splash waits for the interstitial (SplashAdRetryTask: every 2 s, 5 times at most), then opens the
 * calculator lock.
 */
public class LoadingActivity extends AppCompatActivity {
    /** The subscription state, also kept as "isSubscribed" in the "iap_prefs" preferences. */
    public static boolean isSubscribed;
    public static int loadingState;
    public int retryCount = 0;
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        // Read on every start, before the first-launch branch that leaves at once.
        isSubscribed = getSharedPreferences("iap_prefs", MODE_PRIVATE).getBoolean("isSubscribed", false);
        String language = PrefsHelper.getString(this, "key.KEY_LANGUAGE");
        // Null when no language was saved; the default locale is kept then.
        if (language != null) {
            LanguageUtils.setLocale(this, language);
        }
        if (PrefsHelper.isFirstLaunch(this)) {
            startActivity(new Intent(this, SelectLanguageActivity.class));
            // Finished so Back from the language screen does not return to this splash.
            finish();
            return;
        }
        handler.post(new SplashAdRetryTask(this));
    }

    @Override
    protected void onDestroy() {
        // Drops any task still queued on this handler, such as a pending SplashAdRetryTask, so
        // none runs after this screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public static void navigateToMain(LoadingActivity activity) {
        activity.startActivity(new Intent(activity, CalculatorActivity.class));
        // Finished so Back from the calculator does not show the splash again.
        activity.finish();
    }
}
