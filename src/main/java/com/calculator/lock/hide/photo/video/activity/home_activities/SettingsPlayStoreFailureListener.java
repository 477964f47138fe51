/*
 * Failure handler that sends the user from the settings rate host to this app's store listing. It
 * first tries the market URI scheme, then falls back to the web listing when no activity handles
 * that. It reaches the screen through the host's activity field.
 */
package com.calculator.lock.hide.photo.video.activity.home_activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.OnFailureListener;
import com.calculator.lock.hide.photo.video.activity.home_activities.SettingActivity.SettingActivityRateHost;

public final class SettingsPlayStoreFailureListener implements OnFailureListener {
    public final SettingActivityRateHost owner;

    @Override
    public final void onFailure(Exception exception) {
        try {
            // The package name comes from the running screen, so the listing is always this app's
            // own.
            owner.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + owner.activity.getPackageName())));
        } catch (ActivityNotFoundException unused) {
            owner.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + owner.activity.getPackageName())));
        }
    }

    public SettingsPlayStoreFailureListener(SettingActivityRateHost owner) {
        this.owner = owner;
    }
}
