package app.handlers;

import android.content.DialogInterface;

/**
 * Button handler that does nothing on click.
 */
public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		/* empty click listener for dialog button */
	}
}
