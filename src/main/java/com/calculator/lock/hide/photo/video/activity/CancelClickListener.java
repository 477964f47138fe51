/*
 * Dismisses the dialog it is attached to and does nothing else; the delete confirmation uses it as
 * its cancel handler.
 */
package com.calculator.lock.hide.photo.video.activity;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
