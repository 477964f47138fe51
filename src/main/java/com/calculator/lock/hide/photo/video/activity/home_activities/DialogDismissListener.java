/*
 * A click listener that closes the bottom-sheet dialog it was built with, such as the password
 * dialog's Done button in CalculatorActivity.
 */
package com.calculator.lock.hide.photo.video.activity.home_activities;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogDismissListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;

    public DialogDismissListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
