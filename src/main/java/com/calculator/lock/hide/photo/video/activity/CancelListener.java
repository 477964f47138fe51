/*
 * Dismisses the dialog it is attached to when its button is pressed, and does nothing else.
 */
package com.calculator.lock.hide.photo.video.activity;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnClickListener {
    public CancelListener() {
    }

    @Override

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
