package app.lockscreen;

import com.calculator.lock.hide.photo.video.activity.SelectPhotoFromFolderActivity;

// Shows the hiding progress as "NN/total"

public final class UpdateCounterTask implements Runnable
{
	public final SelectPhotoFromFolderActivity activity;
	public final int position;

	public UpdateCounterTask(SelectPhotoFromFolderActivity activity, int position)
	{
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void run() {
		activity.countText.setText((position < 10 ? "0" : "") + position + "/" +
				SelectPhotoFromFolderActivity.selectedItems.size());
	}
}
