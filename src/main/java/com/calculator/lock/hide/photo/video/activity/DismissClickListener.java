/*
 * Dismisses the dialog on any button click, ignoring which button was pressed.
 */
package com.calculator.lock.hide.photo.video.activity;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
