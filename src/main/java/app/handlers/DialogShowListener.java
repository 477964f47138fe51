/*
 * Opens a bottom sheet dialog at full height as soon as it is shown: onShow posts a task that
 * finds the Material sheet container and sets its behavior to expanded. It may be set only on a
 * BottomSheetDialog, because the task casts the dialog to that type.
 */
package app.handlers;

import android.content.DialogInterface;
import android.os.Handler;
import android.widget.FrameLayout;

import com.calculator.lock.hide.photo.video.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogShowListener implements DialogInterface.OnShowListener {
	
	@Override
	public final void onShow(DialogInterface dialog) {
		// A zero delay still defers the expand to the next turn of this thread's looper, after
		// onShow has returned.
		new Handler().postDelayed(new SheetExpandTask(dialog), 0L);
	}

	private static final class SheetExpandTask implements Runnable {
		private final DialogInterface dialog;

		SheetExpandTask(DialogInterface dialog) {
			this.dialog = dialog;
		}

		@Override
		public final void run() {
			BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
			FrameLayout bottomSheet = bottomSheetDialog
					.findViewById(R.id.design_bottom_sheet);
			BottomSheetBehavior behavior = BottomSheetBehavior
					.from(bottomSheet);
			behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
		}
	}
}
