/*
 * Rate-dialog dismiss callback with an empty handler, unlike DismissRateListener, which closes the
 * dialog.
 */
package com.calculator.lock.hide.photo.video.activity.home_activities;

import dialog.RateDialog;

public final class RateDismissListener implements RateDialog.RateDialogBuilder.RateDismissCallback {
    @Override
    public final void onDismissClick(RateDialog rateDialog) {
    }
}
