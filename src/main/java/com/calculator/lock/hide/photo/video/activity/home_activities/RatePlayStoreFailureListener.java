/*
 * Failure handler that sends the user to this app's store listing. It first tries the market URI
 * scheme. If no activity handles that, it opens the web listing instead. It reaches the screen
 * through the owner of the ReviewRequestListener it holds.
 */
package com.calculator.lock.hide.photo.video.activity.home_activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.OnFailureListener;

public final class RatePlayStoreFailureListener implements OnFailureListener {
    public final ReviewRequestListener rateListener;

    @Override
    public final void onFailure(Exception exception) {
        try {
            // The package name comes from the running activity, so the link names this app's own
            // package.
            rateListener.owner.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + rateListener.owner.activity.getPackageName())));
        } catch (ActivityNotFoundException unused) {
            rateListener.owner.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + rateListener.owner.activity.getPackageName())));
        }
    }

    public RatePlayStoreFailureListener(ReviewRequestListener rateRequestListener) {
        rateListener = rateRequestListener;
    }
}
