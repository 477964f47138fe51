/*
 * Rebuilds folderVideos from the allVideos items whose bucket name equals folderNames at the
 * chosen position, keeping their order, and hands that list to setupVideoGrid.
 */
package app.lockscreen;

import android.view.View;
import android.widget.AdapterView;

import com.calculator.lock.hide.photo.video.activity.SelectVideoFromFolderActivity;

// Filters the video grid by the selected folder; position 0 shows all videos

public final class VideoFolderSelectedListener implements AdapterView.OnItemSelectedListener {
	
	public final SelectVideoFromFolderActivity activity;
	public VideoFolderSelectedListener(SelectVideoFromFolderActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		if (position != 0)
		{
			// folderVideos is reused between selections, so it is emptied first to avoid mixing
			// folders.
			activity.folderVideos.clear();
			for(int i = 0; i < activity.allVideos.size(); i++)
			{
				// Items with a null bucket never match a named folder, and skipping them avoids
				// calling equals on null.
				if(activity.allVideos.get(i).bucketName != null)
				{
					String folderName = activity.allVideos.get(i).bucketName;
					if(folderName.equals(activity.folderNames.get(position)))
					{
						activity.folderVideos.add(activity.allVideos.get(i));
					}
				}
			}
			this.activity.setupVideoGrid(activity.folderVideos);
		}
		else
		{
			this.activity.setupVideoGrid(activity.allVideos);
		}

	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent){}
}
