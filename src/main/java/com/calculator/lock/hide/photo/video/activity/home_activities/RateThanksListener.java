/*
 * Thanks-button callback for the rate dialog of MainActivity's rate host. It records that the user
 * has rated, shows a short toast and closes the dialog.
 */
package com.calculator.lock.hide.photo.video.activity.home_activities;

import android.widget.Toast;

import app.util.PrefsHelper;
import com.calculator.lock.hide.photo.video.activity.home_activities.MainActivity.MainActivityRateHost;
import dialog.RateDialog;

public final class RateThanksListener implements RateDialog.RateDialogBuilder.RateThanksCallback {
    public final MainActivityRateHost owner;

    public RateThanksListener(MainActivityRateHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onThanksClick(RateDialog rateDialog) {
        // The same "rate" key is written by the review callbacks, so any of these paths marks the
        // user as rated.
        PrefsHelper.putBoolean(owner.activity, "rate", true);
        Toast.makeText(owner.activity, "Thank you!", Toast.LENGTH_SHORT).show();//here is rate thanku toast
        rateDialog.dismiss();
    }
}
