package app.gallery.adapter;

import android.widget.ArrayAdapter;

import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.activity.SelectVideoFromFolderActivity;

import java.util.ArrayList;

/**
 * Folder names of the video picker's spinner.
 */
public final class VideoFolderAdapter2 extends ArrayAdapter<String> {
    public VideoFolderAdapter2(SelectVideoFromFolderActivity activity, ArrayList<String> folderNames) {
        super(activity, R.layout.item_spinner_white_row, folderNames);
    }
}
