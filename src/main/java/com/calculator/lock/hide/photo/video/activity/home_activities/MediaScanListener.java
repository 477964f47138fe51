/*
 * Logs each finished media scan at info level under the "ExternalStorage" tag, with the scanned
 * path and the content URI that came back.
 */
package com.calculator.lock.hide.photo.video.activity.home_activities;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + ":" + uri);
    }
}
