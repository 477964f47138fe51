package com.calculator.lock.hide.photo.video.activity.home_activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import app.immersive.ActivityBroadcastWatcher;
import app.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void appStartsAndForegroundAsksForAppOpenAdWithoutFill() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof MyApplication);
        MyApplication app = (MyApplication) application;
        // The app writes HOME_PRESS as false at start. The true default would show if it were
        // never written.
        assertFalse(PrefsHelper.getBoolean(app, "HOME_PRESS", true));

        // Robolectric creates no provider of the manifest by itself: set up androidx.startup's, as the device does
        Robolectric.setupContentProvider(InitializationProvider.class, "com.calculator.lock.hide.photo.video.androidx-startup");
        // Starting any activity moves the process lifecycle to STARTED, which is when the app-open
        // ad is requested.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        try {
            checkForeground(app, controller.get());
        } finally {
            // ProcessLifecycleOwner outlives the test: leave it stopped for the tests that follow
            controller.pause().stop().destroy();
            // ProcessLifecycleOwner reports the stop only after a short delay, so idling 1 s lets
            // it pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertFalse(ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED));
    }

    private static void checkForeground(MyApplication app, Activity activity) {

        assertTrue(ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED));
        // The application tracks the started activity.
        assertSame(activity, app.currentActivity);
        // onStart asked the ad stand-in, which had no fill
        boolean noFill = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppOpenAdManager")) {
            // A log line under the AppOpenAdManager tag with exactly this message is enough.
            noFill |= item.msg.equals("onAdFailedToLoad: No fill.");
        }
        assertTrue(noFill);
        // After the failed load, no ad is loading, held or showing.
        assertFalse(app.appOpenAdManager.isLoading);
        assertNull(app.appOpenAdManager.appOpenAd);
        assertFalse(app.appOpenAdManager.isShowingAd);
        // the activity tracker watches the started activity
        boolean watched = false;
        // The tracker's receiver type is looked for among all receivers registered on the
        // application.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            watched |= wrapper.getBroadcastReceiver() instanceof ActivityBroadcastWatcher.Receiver;
        }
        assertTrue(watched);
    }
}
