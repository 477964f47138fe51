/*
 * Sets the video screen's countView to the given position over the size of the static selection
 * list.
 */
package app.lockscreen;

import com.calculator.lock.hide.photo.video.activity.SelectVideoFromFolderActivity;

// Shows the progress as "NN/total"

public final class UpdateCounterRunnable implements Runnable
{
	public final SelectVideoFromFolderActivity activity;
	public final int position;

	public UpdateCounterRunnable(SelectVideoFromFolderActivity activity, int position)
	{
		this.position = position;
		this.activity = activity;

	}

	@Override
	public final void run() {
		// Only values below 10 get a leading zero: position 3 with 12 selected gives "03/12",
		// position 10 gives "10/12".
		String counterText = (position < 10 ? "0" : "") + position + "/" +
				SelectVideoFromFolderActivity.selectedItems.size();
		activity.countView.setText(counterText);
	}
}
