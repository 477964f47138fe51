/*
 * Opens the file picker for one image under external storage. The shared picker config is reset,
 * then set to png/jpg/jpeg filters rooted at the storage directory. The picker activity is started
 * for a result with request code 9999, and the options dialog is closed afterwards.
 */
package app.handlers;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.activity.home_activities.PhotoActivity;
import com.calculator.lock.hide.photo.video.filepicker.ui.FilePickerActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import app.picker.PickerConfig;

public final class PhotoPickerClickListener implements View.OnClickListener {
    public final PhotoActivity activity;

    public PhotoPickerClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Reference<Activity> weakReference = new WeakReference<>(activity);
        Reference<Fragment> weakFragmentReference = new WeakReference<>(null);

        //clear any previous configurations
        PickerConfig previousConfig = PickerConfig.FilePickerConfigHolder.instance;
        // previousConfig and the config below are the same holder instance, so these resets are
        // overwritten wherever the next block sets the field again.
        previousConfig.multipleSelection = false;
        previousConfig.rootPath = null;
        previousConfig.showHidden = false;
        previousConfig.extensions = null;
        previousConfig.useFilters = false;
        String requestedPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String[] requestedTypes = {"png", "jpg", "jpeg"};
        // Arrays.asList gives a fixed-size view; copying it into an ArrayList yields a resizable
        // list.
        ArrayList<String> asList = new ArrayList<>(Arrays.asList(requestedTypes));
        PickerConfig config = PickerConfig.FilePickerConfigHolder.instance;
        config.rootPath = requestedPath;
        config.multipleSelection = false;
        config.showHidden = false;
        config.extensions = asList;
        config.useFilters = true;
        config.themeId = R.style.Theme_CustomUnicorn;
        config.directoriesOnly = false;
        // The picker gets its settings only through this shared holder, because the intent carries
        // no extras, so every field must be set before the start call.
        PickerConfig.FilePickerConfigHolder.instance.requestCode = 9999;
        Activity hostActivity = weakReference.get();

        if (hostActivity != null) {
            Intent intent = new Intent(hostActivity, FilePickerActivity.class);
            Fragment fragment = weakFragmentReference.get();
            // The fragment reference holds null, so the request starts from the activity, and the
            // result comes back to the activity's onActivityResult with code 9999.
            if (fragment == null) {
                hostActivity.startActivityForResult(intent, 9999);
            } else {
                fragment.startActivityForResult(intent, 9999);
            }
        }
        activity.optionsDialog.dismiss();
    }
}
