/*
 * Deletes one media uri through the content resolver. When the app lacks rights to that item, it
 * asks the user through a system confirmation started by the given ActivityResultLauncher. context
 * must be set before deleteMedia is called, since nothing here assigns it.
 */
package app.util;

import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import java.util.ArrayList;

public final class MediaDeleter {
    public Context context;

    public final void deleteMedia(ActivityResultLauncher launcher, Uri uri) {
        ContentResolver contentResolver = context.getContentResolver();
        PendingIntent pendingIntent = null;
        try {
            contentResolver.delete(uri, null, null);
        } catch (SecurityException e) {
            // On R and later, any SecurityException leads to a MediaStore delete request for the
            // single uri. On Q only a RecoverableSecurityException provides an action. In every
            // other case pendingIntent stays null, nothing is launched and the exception is not
            // rethrown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ArrayList arrayList = new ArrayList();
                arrayList.add(uri);
                pendingIntent = MediaStore.createDeleteRequest(contentResolver, arrayList);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (e instanceof RecoverableSecurityException)) {
                pendingIntent = ((RecoverableSecurityException) e).getUserAction().getActionIntent();
            }
            if (pendingIntent != null) {
                launcher.launch(new IntentSenderRequest.Builder(pendingIntent.getIntentSender()).build());
            }
        }
    }
}
