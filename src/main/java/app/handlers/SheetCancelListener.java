/*
 * Dismisses the bottom sheet dialog passed at construction whenever the view it is attached to is
 * clicked.
 */
package app.handlers;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SheetCancelListener implements View.OnClickListener {
	public final BottomSheetDialog dialog;

	public SheetCancelListener(BottomSheetDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
