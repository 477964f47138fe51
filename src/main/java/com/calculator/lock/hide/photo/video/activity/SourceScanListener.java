/*
 * Logs the file path and content URI reported when a media scan finishes, used for the source path
 * of a copied video after deletion.
 */
package com.calculator.lock.hide.photo.video.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class SourceScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + ":" + uri);
    }
}
