/*
 * Sends the user to the system screen for granting all-files access. It first tries the per-app
 * page addressed by a package URI, and if starting that throws, it opens the general list of apps
 * instead.
 */
package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.calculator.lock.hide.photo.video.activity.home_activities.FileActivity;

public final class SnackbarActionListener implements View.OnClickListener {
    public final FileActivity activity;

    public SnackbarActionListener(FileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            Uri uri = Uri.parse("package:com.calculator.lock.hide.photo.video");
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
            activity.startActivity(intent);
        } catch (Exception ignored) {
            // Any exception from the first attempt, such as no activity handling the per-app
            // action, falls through to the general settings screen.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
            activity.startActivity(intent);
        }
    }
}
