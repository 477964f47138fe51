/*
 * Static helpers for files reached through uris. They recognise Drive storage authorities, open a
 * local file in a viewer app with a mime type guessed from its path, copy streams, read a content
 * row's _data column, and copy a content uri's bytes into the app's private files directory. The
 * methods are independent of each other; copyStream closes both of its streams in a finally block,
 * and getDataColumn closes its cursor whether it returns or throws.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class UriPathResolver {
    public static Uri currentUri;

    public static boolean isGoogleDriveUri(Uri uri) {
        // The comparison calls equals on the literal, so a null authority yields false rather than
        // an exception.
        return "com.google.android.apps.docs.storage".equals(uri.getAuthority()) || "com.google.android.apps.docs.storage.legacy".equals(uri.getAuthority());
    }

    public static void openFile(Context context, String str) {
        String mimeType;
        File file = new File(str);
        // From Android N on, handing a file uri to another app throws FileUriExposedException, so
        // a FileProvider content uri under packageName + ".provider" is used. getUriForFile throws
        // IllegalArgumentException if no provider with that authority covers the file.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file.getAbsoluteFile()) : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // These are substring tests on the whole path, checked in order, so the first match wins.
        // For example, "a.docx" matches ".doc", "/x.pdf.d/a.txt" gets application/pdf, and ".png"
        // is typed image/jpeg.
        if (str.toString().contains(".doc") || str.contains(".docx")) {
            mimeType = "application/msword";
        } else if (str.contains(".pdf")) {
            mimeType = "application/pdf";
        } else if (str.contains(".ppt") || str.contains(".pptx")) {
            mimeType = "application/vnd.ms-powerpoint";
        } else if (str.contains(".xls") || str.contains(".xlsx")) {
            mimeType = "application/vnd.ms-excel";
        } else if (str.contains(".zip") || str.contains(".rar")) {
            mimeType = str.contains(".zip") ? "application/zip" : "application/x-rar-compressed";
        } else if (str.contains(".rtf")) {
            mimeType = "application/rtf";
        } else if (str.contains(".wav") || str.contains(".mp3")) {
            mimeType = "audio/x-wav";
        } else if (str.contains(".gif")) {
            mimeType = "image/gif";
        } else if (str.contains(".jpg") || str.contains(".jpeg") || str.contains(".png")) {
            mimeType = "image/jpeg";
        } else if (str.contains(".txt")) {
            mimeType = "text/plain";
        } else if (str.contains(".3gp") || str.contains(".mpg") || str.contains(".mpeg") || str.contains(".mpe") || str.contains(".mp4") || str.contains(".avi")) {
            mimeType = "video/*";
        } else {
            // With no match, the wildcard type lets any viewer offer itself.
            mimeType = "*/*";
        }
        intent.setDataAndType(uri, mimeType);
        // NEW_TASK lets a non-activity context start the viewer; the grant flags give read and
        // write access to the uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // If no app handles the intent, ActivityNotFoundException propagates to the caller.
        context.startActivity(intent);
    }

    public static void copyStream(InputStream inputStream, FileOutputStream fileOutputStream) throws IOException {
        // Copies in 4096-byte chunks until read returns -1, then flushes so buffered bytes reach
        // the file before closing.
        byte[] bArr = new byte[4096];
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream, 4096);
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream, 4096);
        try {
            while (true) {
                int read = bufferedInputStream.read(bArr, 0, 4096);
                if (read != -1) {
                    bufferedOutputStream.write(bArr, 0, read);
                } else {
                    bufferedOutputStream.flush();
                    return;
                }
            }
        } finally {
            // Closing the buffered wrappers also closes the caller's streams. Close failures are
            // only logged, so an exception from the copy loop is the one that propagates.
            try {
                bufferedOutputStream.close();
            } catch (IOException e) {
                // The exception message is used as the log tag.
                Log.e(e.getMessage(), e.toString());
            }
            try {
                bufferedInputStream.close();
            } catch (IOException e2) {
                Log.e(e2.getMessage(), e2.toString());
            }
        }
    }

    /**
     * Returns the _data value of the first matching row. It returns null when uri or resolver is
     * null, when the query throws or returns no cursor, or when there are no rows.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        if (uri == null) {
            return null;
        }
        try {
            if (context.getContentResolver() == null) {
                return null;
            }
            String[] projection = new String[]{"_data"};
            try {
                cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            } catch (Exception unused) {
                // cursor stays null, so null is returned below
            }
            if (cursor != null && cursor.moveToFirst()) {
                // If the provider has no _data column, this throws IllegalArgumentException; the
                // outer catch closes the cursor and rethrows it.
                String string = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                cursor.close();
                return string;
            } else if (cursor == null) {
                return null;
            } else {
                cursor.close();
                return null;
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Copies the content into filesDir and returns its path; a failed copy throws, with both
     * streams closed.
     */
    public static String copyToAppStorage(Context context, Uri uri) throws IOException {
        // Only the first row's display name is used, and a null cursor throws NullPointerException
        // before any copy.
        Cursor query = context.getContentResolver().query(uri, null, null, null, null);
        int columnIndex = query.getColumnIndex("_display_name");
        int columnIndex2 = query.getColumnIndex("_size");
        query.moveToFirst();
        String string = query.getString(columnIndex);
        Long.toString(query.getLong(columnIndex2));
        query.close();
        File filesDir = context.getFilesDir();
        // getName keeps only the last segment, so a display name "a/b.jpg" becomes "b.jpg". An
        // existing file with that name is overwritten.
        File file = new File(filesDir, new File(string).getName());
        InputStream openInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // The canonical path must sit directly inside filesDir. A name of ".." resolves to the
            // parent directory and gets the IOException.
            if (!file.getCanonicalPath().startsWith(filesDir.getCanonicalPath() + File.separator)) {
                throw new IOException("Invalid file name: " + string);
            }
            openInputStream = context.getContentResolver().openInputStream(uri);
            fileOutputStream = new FileOutputStream(file);
            // a zero-length buffer would make read() return 0 forever
            byte[] bArr = new byte[Math.max(4096, Math.min(openInputStream.available(), 1048576))];
            while (true) {
                int read = openInputStream.read(bArr);
                if (read != -1) {
                    fileOutputStream.write(bArr, 0, read);
                } else {
                    break;
                }
            }
            StringBuilder stringBuilder = new StringBuilder("Size ");
            stringBuilder.append(file.length());
            Log.e("File Size", stringBuilder.toString());
            // On success both streams are closed here, before the path is logged.
            openInputStream.close();
            fileOutputStream.close();
            stringBuilder = new StringBuilder("Path ");
            stringBuilder.append(file.getPath());
            Log.e("File Path", stringBuilder.toString());
            stringBuilder = new StringBuilder("Size ");
            stringBuilder.append(file.length());
            Log.e("File Size", stringBuilder.toString());
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
            if (openInputStream != null) {
                openInputStream.close();
            }
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
            throw e;
        }
        // The returned path is filesDir joined with the sanitised name.
        return file.getPath();
    }
}
