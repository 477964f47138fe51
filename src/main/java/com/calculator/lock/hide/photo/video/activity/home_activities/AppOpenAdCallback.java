/*
 * Handles the full-screen events of an app-open ad on behalf of its manager. When the ad is
 * dismissed or fails to show, it clears the manager's held ad and its showing flag, then asks the
 * manager to load a new ad using the activity captured at construction. A successful show is only
 * logged.
 */
package com.calculator.lock.hide.photo.video.activity.home_activities;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final  class AppOpenAdCallback extends FullScreenContentCallback {
    public final MyApplication.EmptyCallback callback;
    public final Activity activity;
    public final MyApplication.AppOpenAdManager manager;

    /**
     * The manager and activity are kept for the whole life of the ad, because both end events call
     * back into them.
     */
    public AppOpenAdCallback(MyApplication.AppOpenAdManager appOpenAdManager, EmptyAppOpenListener emptyCallback, Activity activity) {
        super();
        manager = appOpenAdManager;
        callback = emptyCallback;
        this.activity = activity;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        MyApplication.AppOpenAdManager appOpenAdManager = manager;
        // Both fields are reset before the reload below, so loadAd runs with the manager holding
        // no ad and not marked as showing.
        appOpenAdManager.appOpenAd = null;
        appOpenAdManager.isShowingAd = false;
        Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
        MyApplication.EmptyCallback emptyCallback = callback;
        if (emptyCallback != null) {
            emptyCallback.getClass();
        }
        manager.loadAd(activity);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        MyApplication.AppOpenAdManager appOpenAdManager = manager;
        // A failed show is handled the same way as a dismissal, so the manager does not keep an ad
        // that could not be shown.
        appOpenAdManager.appOpenAd = null;
        appOpenAdManager.isShowingAd = false;
        Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
        MyApplication.EmptyCallback emptyCallback = callback;
        if (emptyCallback != null) {
            emptyCallback.getClass();
        }
        // The reload happens on failure as well, so the next show attempt has a new ad to use.
        manager.loadAd(activity);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
    }


}
