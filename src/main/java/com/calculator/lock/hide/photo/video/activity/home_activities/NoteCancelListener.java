/*
 * Dialog button listener that only dismisses its dialog, used for the note-deletion cancel button.
 */
package com.calculator.lock.hide.photo.video.activity.home_activities;

import android.content.DialogInterface;

public final class NoteCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
