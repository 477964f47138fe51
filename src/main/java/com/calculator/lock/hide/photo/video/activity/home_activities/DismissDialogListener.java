/*
 * Click handler for a dialog button that only dismisses its dialog and ignores which button fired
 * it.
 */
package com.calculator.lock.hide.photo.video.activity.home_activities;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
