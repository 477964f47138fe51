/*
 * Dialog button listener that closes the dialog it belongs to, whichever button was pressed.
 */
package com.calculator.lock.hide.photo.video.activity.home_activities;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public CancelDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
