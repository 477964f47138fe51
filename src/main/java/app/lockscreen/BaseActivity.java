package app.lockscreen;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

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
}
