package com.calculator.lock.hide.photo.video.activity.home_activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.intro.IntroActivity;
import com.calculator.lock.hide.photo.video.languages.SelectLanguageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ads.AdHelper;
import app.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void noAd() {
        // The interstitial is static, and a non-null value would end the splash at once in the
        // tests that follow.
        AdHelper.interstitialAd = null;
    }

    /**
     * Pops the next started intent and checks its target. It returns the intent so the next screen
     * can be built from it.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void firstLaunchWalksLanguageIntroSplashToCalculator() {
        // On first launch the loading screen goes straight to language selection.
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Intent intent = next(loading, SelectLanguageActivity.class);

        SelectLanguageActivity language = Robolectric.buildActivity(SelectLanguageActivity.class, intent).setup().get();
        RecyclerView list = language.findViewById(R.id.rvLanguages);
        // Idling lets the list lay out its rows before one is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(1).performClick();
        String picked = language.languageAdapter.selectedCode;
        language.findViewById(R.id.llDone).performClick();
        // Done stores the picked code under key.KEY_LANGUAGE.
        assertEquals(picked, PrefsHelper.getString(app, "key.KEY_LANGUAGE"));
        intent = next(language, IntroActivity.class);

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, intent).setup().get();
        TextView nextButton = intro.findViewById(R.id.btNext);
        nextButton.performClick();
        nextButton.performClick();
        // Two taps reach the last page, where the button reads "get started" and nothing has
        // started yet.
        assertEquals(app.getString(R.string.get_started), nextButton.getText().toString());
        assertNull(shadowOf(intro).getNextStartedActivity());
        nextButton.performClick();
        // Finishing the intro clears the first-launch flag and returns to the loading screen.
        assertFalse(PrefsHelper.isFirstLaunch(app));
        intent = next(intro, LoadingActivity.class);

        loading = Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
        // Without an ad the splash waits: nothing has opened after 9 s, and the calculator opens
        // by 11 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertNull(shadowOf(loading).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        next(loading, CalculatorActivity.class);
    }

    @Test
    public void loadedInterstitialEndsSplashAtOnce() {
        // Marks first launch as done so the splash is shown instead of the language screen.
        PrefsHelper.putBoolean(app, "key.KEY_FIRST_LAUNCH_3", false);
        // Any non-null object counts as a loaded interstitial, so the calculator opens without
        // waiting for the timer.
        AdHelper.interstitialAd = new Object();
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        next(loading, CalculatorActivity.class);
    }
}
