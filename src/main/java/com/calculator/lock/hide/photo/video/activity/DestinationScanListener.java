/*
 * Logs the file path and content URI reported when a media scan finishes, used for the destination
 * path of a copied video.
 */
package com.calculator.lock.hide.photo.video.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class DestinationScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override 
    public final void onScanCompleted(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + ":" + uri);
    }
}
