package com.calculator.lock.hide.photo.video.activity.home_activities;

import android.content.DialogInterface;

/**
 * Negative-button listener. It only dismisses the dialog and changes nothing.
 */
public final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
