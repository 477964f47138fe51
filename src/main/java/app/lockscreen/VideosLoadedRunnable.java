/*
 * Refreshes the video selection screen after loading: the progress bar is hidden. When allVideos
 * has items, the folder spinner and static hide button are shown and the spinner gets a
 * VideoFolderAdapter2 over folderNames; otherwise both are hidden and the no-video view is shown.
 */
package app.lockscreen;

import android.view.View;
import android.widget.ArrayAdapter;

import app.gallery.adapter.VideoFolderAdapter2;

import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.activity.SelectVideoFromFolderActivity;

public final class VideosLoadedRunnable implements Runnable {
	public final SelectVideoFromFolderActivity activity;

	public VideosLoadedRunnable(SelectVideoFromFolderActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run()
	{
		activity.progressBar.setVisibility(View.GONE);

		if (activity.allVideos.size() > 0)
		{
			activity.noVideoFolder.setVisibility(View.GONE);
			activity.spinner.setVisibility(View.VISIBLE);
			SelectVideoFromFolderActivity.hideButton.setVisibility(View.VISIBLE);
			ArrayAdapter<String> folderAdapter = new VideoFolderAdapter2(activity, activity.folderNames);
			folderAdapter.setDropDownViewResource(R.layout.item_spinner_white_row);
			activity.spinner.setAdapter(folderAdapter);
		}
		else
		{
			activity.spinner.setVisibility(View.GONE);
			SelectVideoFromFolderActivity.hideButton.setVisibility(View.GONE);
			activity.noVideoFolder.setVisibility(View.VISIBLE);
		}

		// Runs in both branches, so an empty result still resets the grid to the empty allVideos
		// list.
		activity.setupVideoGrid(activity.allVideos);
	}
}
