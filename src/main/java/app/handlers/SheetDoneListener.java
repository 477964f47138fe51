/*
 * Closes the bottom sheet given at construction on click; SecurityQuestionListener attaches it to
 * the Done button of the password sheet.
 */
package app.handlers;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SheetDoneListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;

    public SheetDoneListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
