/*
 * Dismiss callback for the rate dialog that closes the dialog it receives.
 */
package com.calculator.lock.hide.photo.video.activity.home_activities;

import dialog.RateDialog;

public final class DismissRateListener implements RateDialog.RateDialogBuilder.RateDismissCallback{
    @Override
    public final void onDismissClick(RateDialog rateDialog) {
        rateDialog.dismiss();
    }
}
