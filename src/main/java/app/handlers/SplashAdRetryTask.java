/*
 * Checks every 2000 ms whether AdHelper.interstitialAd is set. Once it is, two analytics events
 * are logged and LoadingActivity.navigateToMain is called. Otherwise the task reposts a fresh copy
 * of itself until retryCount reaches 5, and then navigates without the ad and logs a failure
 * event.
 */
package app.handlers;

import com.calculator.lock.hide.photo.video.activity.home_activities.LoadingActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import ads.AdHelper;

public final class SplashAdRetryTask implements Runnable {
    public final LoadingActivity activity;

    @Override
    public final void run() {
        if (AdHelper.interstitialAd != null) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            // The suffix is retryCount times 2000: a count of 3 gives
            // "splash_doAfterAd_loaded_6000".
            String eventName = "splash_doAfterAd_loaded_" + (activity.retryCount * 2000);
            firebaseAnalytics.logEvent(eventName, null);

            FirebaseAnalytics.getInstance(activity).logEvent("splash_doAfterAd_loaded", null);
            LoadingActivity.navigateToMain(activity);
        } else {
            LoadingActivity activity = this.activity;
            int retryCount = activity.retryCount;
            // Each retry raises the count stored on the activity, not on the task, so the limit
            // holds across the chain of new task objects.
            if (retryCount < 5) {
                activity.retryCount = retryCount + 1;
                activity.handler.postDelayed(new SplashAdRetryTask(activity), 2000);
            } else {
                LoadingActivity.navigateToMain(activity);
                FirebaseAnalytics.getInstance(this.activity).logEvent("splash_doAfterAd_cannot_load", null);
            }
        }
    }

    public SplashAdRetryTask(LoadingActivity activity) {
        this.activity = activity;
    }
}
