/*
 * On run, re-enables the static hide button and the folder spinner, hides the progress bar,
 * background layout and count text, empties the static selection list and hides the static select
 * menu item. The finish itself happens later in FinishActivityRunnable.
 */
package app.lockscreen;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.calculator.lock.hide.photo.video.activity.SelectPhotoFromFolderActivity;

// Restores the selection screen, then finishes the activity after a delay

public final class DelayedResetRunnable implements Runnable
{
	public final SelectPhotoFromFolderActivity activity;
	public DelayedResetRunnable(SelectPhotoFromFolderActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run() {
		SelectPhotoFromFolderActivity.hideButton.setEnabled(true);
		this.activity.progressBar.setVisibility(View.GONE);
		this.activity.backgroundLayout.setVisibility(View.GONE);
		this.activity.folderSpinner.setEnabled(true);
		this.activity.countText.setVisibility(View.GONE);
		SelectPhotoFromFolderActivity.selectedItems.clear();
		SelectPhotoFromFolderActivity.selectMenuItem.setVisible(false);
		// A Handler on the main looper puts the delayed finish on the UI thread whichever thread
		// posted it.
		new Handler(Looper.getMainLooper()).postDelayed(new FinishActivityRunnable(this.activity), 2500L);
	}
}
