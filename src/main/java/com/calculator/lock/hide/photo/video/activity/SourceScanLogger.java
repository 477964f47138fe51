package com.calculator.lock.hide.photo.video.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

// Custom logger for scanning source media files
public final class SourceScanLogger implements MediaScannerConnection.OnScanCompletedListener {

    /**
     * Called when the media scanning is complete for the given path.
     *
     * @param path The path of the scanned file.
     * @param uri The URI for the scanned file in the media store.
     */
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // Log the scan result with the path and URI
        Log.i("ExternalStorage", "Scanned " + path + ":" + uri);
    }
}
