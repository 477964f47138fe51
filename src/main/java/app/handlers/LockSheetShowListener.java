/*
 * On show, expands its bottom sheet dialog fully instead of leaving it at peek height. The
 * listener posts a task, and that task casts the dialog, finds the sheet container by
 * design_bottom_sheet and sets the expanded state. Only BottomSheetDialogs may be given to it, or
 * the cast fails.
 */
package app.handlers;

import android.content.DialogInterface;
import android.os.Handler;
import android.widget.FrameLayout;

import com.calculator.lock.hide.photo.video.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class LockSheetShowListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface dialog) {
        // Posting with zero delay runs the expand on the looper's next turn, after onShow has
        // returned.
        new Handler().postDelayed(new LockSheetExpandTask(dialog), 0L);
    }

    private static final class LockSheetExpandTask implements Runnable {
        private final DialogInterface dialog;

        LockSheetExpandTask(DialogInterface dialog) {
            this.dialog = dialog;
        }

        @Override
        public final void run() {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
            FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(bottomSheet);
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
