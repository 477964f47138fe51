/*
 * Queries the external video MediaStore, newest first by date taken, and rebuilds the activity's
 * allVideos and folderNames lists from scratch. Each row whose DATA path names an existing file
 * becomes a MediaItem with title, path, bucket, size and date added. Every distinct non-null
 * bucket name is appended to folderNames after a leading "All Videos" entry. When the query
 * returns a cursor, it is closed and VideosLoadedRunnable is handed to the UI thread; a null
 * cursor posts nothing.
 */
package app.lockscreen;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import app.model.MediaItem;

import com.calculator.lock.hide.photo.video.activity.SelectVideoFromFolderActivity;

import java.io.File;

public final class LoadVideosRunnable implements Runnable {
	public final SelectVideoFromFolderActivity activity;

	public LoadVideosRunnable(SelectVideoFromFolderActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		activity.allVideos.clear();
		activity.folderNames.clear();

		// Index 0 is this entry, which VideoFolderSelectedListener treats as the unfiltered list.
		activity.folderNames.add("All Videos");

		int videoPathColumn;
		int videoTitleColumn;
		int videoFolderColumn;
		int videoAddedColumn;

		String[] videoProjection =
				{
						MediaStore.Video.Media.DATA,
						MediaStore.Video.Media.TITLE,
						MediaStore.Video.Media.DATE_MODIFIED,
						MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
						MediaStore.Video.Media.SIZE,
						MediaStore.Video.Media.DATE_ADDED
				};

		Uri videoUri;
		// From Android Q the external volume URI comes from getContentUri with VOLUME_EXTERNAL;
		// older releases use the EXTERNAL_CONTENT_URI constant.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
		{
			videoUri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
		}
		else
		{
			videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		}

		Cursor videoCursor = activity.getContentResolver().
				query(videoUri, videoProjection, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");

		if (videoCursor != null)
		{
			// These index videoProjection, not the cursor; the cursor column is then found by name
			// through getColumnIndex.
			videoPathColumn = 0;
			videoTitleColumn = 1;
			videoFolderColumn = 3;
			videoAddedColumn = 5;

			File videoFile = null;

			while (videoCursor.moveToNext())
			{
				String videoPath = videoCursor.getString(videoCursor.getColumnIndex(videoProjection[videoPathColumn]));

				String videoTitle = videoCursor.getString(videoCursor.getColumnIndex(videoProjection[videoTitleColumn]));
				if (videoTitle == null)
				{
					// An empty string stands in for a missing title, so MediaItem.name is never
					// null.
					videoTitle = "";
				}

				String videoDate = videoCursor.getString(videoCursor.getColumnIndex(videoProjection[2]));
				String videoFolderName = videoCursor.getString(videoCursor.getColumnIndex(videoProjection[videoFolderColumn]));

				// Reads cursor column 4 directly, which is SIZE only because cursor columns follow
				// projection order.
				long videoSize  = videoCursor.getLong(4);

				String videoAdded = videoCursor.getString(videoCursor.getColumnIndex(videoProjection[videoAddedColumn]));

				try
				{
					// new File throws on a null path; the catch then leaves videoFile null and the
					// row is skipped below.
					videoFile = new File(videoPath);
				}
				catch (Exception exception)
				{
					exception.printStackTrace();
					videoFile = null;
				}

				// Each name is added once, in first-seen order; a null bucket passes contains but
				// is never added.
				if (!activity.folderNames.contains(videoFolderName))
				{
					if(videoFolderName != null)
					{
						activity.folderNames.add(videoFolderName);
					}
				}

				// Rows whose file is gone are left out of allVideos, though their folder name was
				// already recorded above.
				if(videoFile != null && videoFile.exists())
				{
					MediaItem videoRecord = new MediaItem();

					videoRecord.name = videoTitle;
					videoRecord.path = videoPath;
					videoRecord.bucketName = videoFolderName;
					videoRecord.size = String.valueOf(videoSize);
					videoRecord.dateAdded = videoAdded;

					activity.allVideos.add(videoRecord);
				}
			}

			videoCursor.close();
			activity.runOnUiThread(new VideosLoadedRunnable(activity));
		}
	}
}
