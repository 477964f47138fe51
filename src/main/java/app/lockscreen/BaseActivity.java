package app.lockscreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.util.PrefsHelper;

/**
 * Base of the vault screens.
 */
public class BaseActivity extends AppCompatActivity {
    /** Shared interstitial cache; cleared to make the next screen load a fresh one. */
    public static Object interstitialAd;
    public static Object cachedValue;

    /** Subclasses handle their clicks and call up here first. */
    public void onClick(View view) {
    }

    /** The calculator lock (by name: the base of every screen does not depend on it). */
    public static final String LOCK_SCREEN = "com.calculator.lock.hide.photo.video.activity.home_activities.CalculatorActivity";

    /** True from the moment this screen opens another one until it is back in front. */
    public boolean openingScreen;

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        openingScreen = true;
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    protected void onResume() {
        super.onResume();
        openingScreen = false;
    }

    /** Leaving by the user's choice without opening a screen (Home, recents): the vault locks. */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (!openingScreen) {
            PrefsHelper.putBoolean(this, "HOME_PRESS", true);
        }
    }

    /** Back after Home: the calculator lock replaces the vault screens until the passcode is typed again. */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (PrefsHelper.getBoolean(this, "HOME_PRESS", false) && PrefsHelper.getBoolean(this, "SET_PASSWORD", false)) {
            Intent intent = new Intent().setClassName(this, LOCK_SCREEN);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }
}
