package com.calculator.lock.hide.photo.video.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Test files on external storage, a "media" provider listing them, and waiting for worker threads. */
public final class PhotoTestSupport {
    /**
     * This list is static because Robolectric creates the provider itself. gallery() must fill it
     * before the app queries.
     */
    static final ArrayList<File> galleryFiles = new ArrayList<>();

    /** The vault folder and the database outlive a test in Robolectric: start each test without them. */
    public static void reset() {
        // Files and the database are removed before gallery() registers an empty provider again.
        deleteAll(new File(app.constants.AppConstants.VAULT_FOLDER));
        org.robolectric.RuntimeEnvironment.getApplication().deleteDatabase("note_contact.db");
        gallery();
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        // Children go first, because File.delete fails on a non-empty directory.
        if (children != null) for (File child : children) deleteAll(child);
        file.delete();
    }

    /** Writes a small file at path (relative to external storage) and returns it. */
    public static File file(String path) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file holds its own path, so every file has distinct content and a non-zero size.
            out.write(path.getBytes());
        }
        return file;
    }

    /** Registers the "media" provider answering image queries with these files. */
    public static void gallery(File... files) {
        galleryFiles.clear();
        for (File f : files) galleryFiles.add(f);
        // The authority "media" is the MediaStore authority, so the app's media queries reach this
        // provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    /** Runs the main looper until cond holds (worker threads post their UI steps there). */
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // There are at most 500 rounds of 10 ms, about 5 s, before the assertion fails.
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            Thread.sleep(10);
            // idle runs whatever the worker threads have posted to the main looper so far.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(cond.getAsBoolean());
    }

    /** Lays the grid out and taps the image of row position. */
    public static void tap(RecyclerView grid, int position, boolean longPress) {
        grid.measure(0, 0);
        // Without a layout, findViewHolderForAdapterPosition returns null for every position.
        grid.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        android.view.View image = holder.itemView.findViewById(com.calculator.lock.hide.photo.video.R.id.images);
        if (longPress) image.performLongClick(); else image.performClick();
    }

    public static final class MediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Rows follow the requested projection, and unknown columns hold "0". Selection,
            // arguments and order are not applied.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File f : galleryFiles) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String c = projection[i];
                    row[i] = c.equals(MediaStore.MediaColumns.DATA) ? f.getPath()
                            : c.equals(MediaStore.MediaColumns.DISPLAY_NAME) ? f.getName()
                            : c.equals(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME) ? f.getParentFile().getName()
                            : c.equals(MediaStore.MediaColumns.SIZE) ? f.length() : "0";
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * Only queries are answered, and all writes change nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
