/*
 * Screen of a file vault that lists the hidden files recorded in FileRepository, lets the user
 * pick a file to hide, and restores or deletes the selected files. Hiding starts at
 * startFilePicker and returns in onActivityResult, where moveFile puts the chosen file into
 * AppConstants.hiddenFilesPath and a FileItem stores both the hidden path and the original path;
 * onResume then reloads fileList and rebuilds the adapter through refreshList. Selection lives in
 * static fields shared with FileAdapter, so the paths that end a selection reset allSelected,
 * FileAdapter.selectionMode and selectedFiles together. Unhide and delete run on a worker thread
 * over a copy of the selection, then post the list reload and UI reset to the main thread 2500 ms
 * later while an overlay animation plays. getPath and its helpers turn a picked uri into a file
 * path, copying the content into app storage when no path can be found.
 */
package com.calculator.lock.hide.photo.video.activity.home_activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.filepicker.ui.FilePickerActivity;
import com.google.android.material.snackbar.Snackbar;

import app.gallery.adapter.FileAdapter;
import ads.AdHelper2;
import app.lockscreen.BaseActivity;
import app.constants.AppConstants;
import app.notes.FileRepository;
import app.handlers.SnackbarActionListener;
import app.model.FileItem;
import app.picker.PickerConfig;
import app.util.UriPathResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Implements View.OnClickListener so the option buttons, the empty view and the floating button
 * all route to the one onClick method.
 */
@SuppressLint("NonConstantResourceId")
public class FileActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These views are static, so they point at the views of the most recently created instance;
     * selectMenuItem is assigned only once the options menu is built.
     */
    public static @SuppressLint("StaticFieldLeak") ImageView floatingNoteButton;
    public static @SuppressLint("StaticFieldLeak") MenuItem selectMenuItem;
    public static @SuppressLint("StaticFieldLeak") ViewGroup optionLayout;
    /**
     * Rows currently selected; the unhide and delete options act on this list, and their workers
     * copy it before starting.
     */
    @SuppressLint("StaticFieldLeak")
    public static ArrayList<FileItem> selectedFiles = new ArrayList<>();
    /**
     * True while every listed file is selected (the select item then clears the selection);
     * FileAdapter updates it as rows are toggled.
     */
    public static boolean allSelected;
    /**
     * Loop index of the unhide and delete workers, kept as a field because the anonymous Runnable
     * advances it, which Java does not allow for a captured local.
     */
    public int currentIndex = 0;
    public FileRepository fileRepository;
    /**
     * In-memory copy of the repository rows; it is cleared and refilled from getFiles after each
     * change, and refreshList builds the adapter on this same list.
     */
    public ArrayList<FileItem> fileList = new ArrayList<>();
    public FileAdapter fileAdapter;
    public LottieAnimationView lockAnimation, lightAnimation, deleteAnimation;
    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public AdHelper2 adManager;

    public FileActivity() {
        // The result callback is registered in the constructor because the activity result API
        // requires registration before the activity is started.
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                String uriString;
                // getPath resolves the returned uri to a file path, or to a copy inside app
                // storage when the provider gives no usable path.
                Uri selectedImageUri = result.getData().getData();
                uriString = getPath(selectedImageUri, this);
                FileItem fileItem = new FileItem();
                File oldImagePath = new File(uriString);
                // Example: a picked file named report.pdf targets hiddenFilesPath/report.pdf, then
                // 1_report.pdf, then 2_report.pdf, for as long as each of those names already
                // exists.
                File newImagePath = new File(AppConstants.hiddenFilesPath, oldImagePath.getName());
                // The file's name is reused inside the hidden folder; a name already taken there
                // gets a number prefix, so an earlier hidden file is not replaced.
                for (int n = 1; newImagePath.exists(); n++) {
                    newImagePath = new File(AppConstants.hiddenFilesPath, n + "_" + oldImagePath.getName());
                }
                try {
                    moveFile(oldImagePath, newImagePath);
                    // title keeps the original name, orgPath is where unhide moves the file back
                    // to, and path is the hidden location that unhide and delete work on.
                    fileItem.title = oldImagePath.getName();
                    fileItem.orgPath = oldImagePath.getAbsolutePath();
                    fileItem.path = newImagePath.getAbsolutePath();
                    // The hiding day is stored as text, with a two-digit day and month followed by
                    // a four-digit year, separated by dashes.
                    @SuppressLint("SimpleDateFormat")
                    DateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                    Calendar calendar = Calendar.getInstance();
                    fileItem.date = simpleDateFormat.format(calendar.getTime());
                    fileRepository.addFile(fileItem);
                } catch (IOException e) {
                    // A failed move stores no row; the file stays where it was.
                    e.printStackTrace();
                }
            }
        });
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_file);
        // adManager must exist before refreshList runs at the end of onCreate, because
        // updateEmptyState calls into it for both the empty and non-empty cases.
        adManager = new AdHelper2();
        adManager.adLoader.loadAd(this, null, 3);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.file));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black)));

        lockAnimation = findViewById(R.id.lav_lock);
        lightAnimation = findViewById(R.id.lav_light);
        deleteAnimation = findViewById(R.id.lav_delete);

        // optionLayout holds the unhide, delete and close buttons that appear during selection;
        // all three send their clicks to onClick.
        optionLayout = findViewById(R.id.layoutOption);
        optionLayout.findViewById(R.id.photo_unhide).setOnClickListener(this);
        optionLayout.findViewById(R.id.photo_delete).setOnClickListener(this);
        optionLayout.findViewById(R.id.close_dialog_button).setOnClickListener(this);
        floatingNoteButton = findViewById(R.id.floating_btn_note);
        recyclerView = findViewById(R.id.note_recycler);
        emptyView = findViewById(R.id.no_note);
        fileList.clear();
        // fileRepository is created here because onCreate runs before onResume, which reads from
        // the repository on every return to the screen.
        fileRepository = new FileRepository(this);
        fileList.addAll(fileRepository.getFiles());

        emptyView.setOnClickListener(this);
        floatingNoteButton.setOnClickListener(this);
        // refreshList needs recyclerView, emptyView, floatingNoteButton and adManager, all of
        // which are assigned above.
        refreshList();

    }

    /**
     * Moves by rename first; if that fails, it falls back to a byte copy followed by deleting the
     * source. A failed copy throws, with the partial target removed and the source kept.
     */
    public static void moveFile(File file, File target) throws IOException {
        // renameTo can fail, for example when source and target sit on different storage volumes;
        // the copy path below then runs instead.
        boolean isSuccess = file.renameTo(target);
        if (isSuccess) {
            Log.v("FileActivity", "Move file successful.");
        } else {
            Log.v("FileActivity", "Move file failed.");
            // When the rename fails and the source is absent, the method only logs and returns
            // normally, so callers see no exception.
            if (file.exists()) {
                InputStream in = new FileInputStream(file);
                OutputStream out = null;
                try {
                    out = new FileOutputStream(target);
                    // The content is copied in 1024-byte chunks; read returns -1 at the end of the
                    // stream, and that ends the loop.
                    byte[] buf = new byte[1024];
                    int bytesRead = 0;
                    while (true) {
                        bytesRead = in.read(buf);
                        if (bytesRead <= 0) {
                            break;
                        }
                        out.write(buf, 0, bytesRead);
                    }
                    in.close();
                    out.close();
                } catch (IOException e) {
                    in.close();
                    if (out != null) {
                        out.close();
                    }
                    // Removing the partial target keeps a half-written file out of the destination
                    // before the exception is rethrown to the caller.
                    target.delete();
                    throw e;
                }
                Log.v("FileActivity", "Copy file successful.");
                // The source is deleted only after every byte was written and the target closed.
                file.delete();
            } else {
                Log.v("FileActivity", "Copy file failed. Source file missing.");
            }
        }
    }

    /**
     * Builds a new FileAdapter and layout manager from fileList on every call instead of notifying
     * the old adapter; an empty list hides the recycler and shows the empty view instead.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void refreshList() {
        if (fileList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            updateEmptyState(false);
            fileAdapter = new FileAdapter(this, fileList);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(fileAdapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            updateEmptyState(true);
        }
    }

    /**
     * Switches between the empty view and the floating add button, and tells adManager which of
     * the two states the list is in.
     */
    public void updateEmptyState(boolean isEmpty) {
        if (isEmpty) {
            emptyView.setVisibility(View.VISIBLE);
            floatingNoteButton.setVisibility(View.GONE);
            adManager.onListEmpty();
        } else {
            emptyView.setVisibility(View.GONE);
            floatingNoteButton.setVisibility(View.VISIBLE);
            adManager.onListNotEmpty();
        }
    }

    /**
     * While any row is selected, back only clears the selection and restores the normal toolbar
     * and buttons; with nothing selected it leaves the screen as usual.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBackPressed() {
        if (selectedFiles.size() != 0) {
            allSelected = false;
            FileAdapter.selectionMode = false;
            selectMenuItem.setIcon(getResources().getDrawable(R.drawable.ic_unselect));
            selectedFiles.clear();
            floatingNoteButton.setVisibility(View.VISIBLE);
            optionLayout.setVisibility(View.GONE);
            selectMenuItem.setVisible(false);
            // notifyDataSetChanged makes the adapter rebind every row after the shared selection
            // state has changed.
            fileAdapter.notifyDataSetChanged();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Stores the select item in the static field and hides it at first; the deselect and reset
     * paths in this class hide it again.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.menu_select, menu);
        selectMenuItem = menu.findItem(R.id.select);
        selectMenuItem.setVisible(false);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static flags and selection outlive the activity, so they are reset here to keep the
        // next instance from opening in selection mode.
        allSelected = false;
        FileAdapter.selectionMode = false;
        selectedFiles.clear();
    }

    /**
     * The home arrow behaves like back, so it first clears any selection. The select item toggles
     * between selecting every row and clearing the selection, tracked by allSelected, and does
     * nothing on an empty list.
     */
    @SuppressLint({"ResourceAsColor", "NotifyDataSetChanged"})
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.select) {
            if (fileList.size() > 0) {
                if (!FileActivity.allSelected) {
                    FileActivity.allSelected = true;
                    FileAdapter.selectionMode = true;
                    menuItem.setIcon(getResources().getDrawable(R.drawable.ic_select));
                    FileActivity.selectedFiles.clear();
                    // addAll fills selectedFiles with the same FileItem objects that fileList
                    // holds, in list order.
                    FileActivity.selectedFiles.addAll(fileList);
                    FileActivity.floatingNoteButton.setVisibility(View.GONE);
                    floatingNoteButton.setVisibility(View.GONE);
                    optionLayout.setVisibility(View.VISIBLE);
                    floatingNoteButton.setVisibility(View.GONE);
                } else {
                    FileActivity.allSelected = false;
                    FileAdapter.selectionMode = false;
                    menuItem.setIcon(getResources().getDrawable(R.drawable.ic_unselect));
                    FileActivity.selectedFiles.clear();
                    FileActivity.floatingNoteButton.setVisibility(View.VISIBLE);
                    optionLayout.setVisibility(View.GONE);
                    FileActivity.selectMenuItem.setVisible(false);
                }
                fileAdapter.notifyDataSetChanged();
            }
        }
        return false;
    }

    /**
     * Dispatches by view id: the add button and the empty view open the picker, photo_delete and
     * photo_unhide act on the selection behind the overlay animation, floating_del_note removes
     * rows after a dialog, and close_dialog_button acts like back.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        Context context = FileActivity.this;
        int i = view.getId();
        if (i == R.id.floating_btn_note || i == R.id.no_note) {
            // On API 30 and later without all-files access, a snackbar that stays until dismissed
            // is shown instead of the picker, and SnackbarActionListener handles its Settings
            // action.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                Snackbar.make(findViewById(android.R.id.content), "Permission needed!", Snackbar.LENGTH_INDEFINITE).setAction("Settings", new SnackbarActionListener(this)).show();
            } else startFilePicker();
        } else if (i == R.id.photo_delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(getString(R.string.delete));
            builder.setMessage(getString(R.string.delete_file_confirm));
            builder.setPositiveButton(getString(R.string.delete), (dialog, id) -> {
                dialog.dismiss();
                // An empty selection skips the work entirely; the dialog still closes and the list
                // is still rebound below.
                if (selectedFiles.size() > 0) {
                    // The delete animation takes the place of the lock animation in the shared
                    // overlay and plays at 0.7 speed.
                    lockAnimation.setVisibility(View.GONE);
                    deleteAnimation.setVisibility(View.VISIBLE);
                    deleteAnimation.setSpeed(0.7f);
                    deleteAnimation.playAnimation();
                    lightAnimation.playAnimation();
                    findViewById(R.id.fr_animation).setVisibility(View.VISIBLE);
                    // The worker loops over its own copy, so a back press clearing the selection
                    // does not change the list under it.
                    final ArrayList<FileItem> files = new ArrayList<>(selectedFiles);
                    new Thread(new Runnable() {
                        @SuppressLint("NotifyDataSetChanged")
                        @Override
                        public void run() {
                            try {
                                // For each copied item, the repository row is removed first, and
                                // then the hidden file at its path is deleted.
                                for (currentIndex = 0; currentIndex < files.size(); ++currentIndex) {
                                    fileRepository.removeFile(files.get(currentIndex).id);
                                    new File(files.get(currentIndex).path).delete();
                                }
                                // The UI reset is posted to the main looper because views may only
                                // be touched on the main thread; the 2500 ms delay keeps the
                                // overlay up for that long after the loop ends.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Reloading from the repository, instead of editing
                                        // fileList in place, makes the list match the stored rows
                                        // after the removals.
                                        fileList.clear();
                                        fileList.addAll(fileRepository.getFiles());
                                        refreshList();
                                        FileAdapter.selectionMode = false;
                                        FileActivity.allSelected = false;
                                        FileActivity.selectedFiles.clear();
                                        optionLayout.setVisibility(View.GONE);
                                        floatingNoteButton.setVisibility(View.VISIBLE);
                                        selectMenuItem.setVisible(false);
                                        selectMenuItem.setIcon(getResources().getDrawable(R.drawable.ic_unselect));
                                        fileAdapter.notifyDataSetChanged();
                                        findViewById(R.id.fr_animation).setVisibility(View.GONE);
                                        lightAnimation.cancelAnimation();
                                        lockAnimation.cancelAnimation();
                                        deleteAnimation.cancelAnimation();
                                        AdHelper2.show(FileActivity.this, FileActivity.this);
                                    }
                                }, 2500);
                            } catch (Exception e) {
                                // Views belong to the main thread, so the overlay is hidden there.
                                runOnUiThread(() -> findViewById(R.id.fr_animation).setVisibility(View.GONE));
                            }
                        }
                    }).start();
                }
                // This runs on the main thread right after the worker starts, before any removal
                // finishes, so it only rebinds the current rows.
                fileAdapter.notifyDataSetChanged();
            });
            builder.setNegativeButton(getString(R.string.cancel), new CancelDialogListener());
            builder.create().show();
        } else if (i == R.id.photo_unhide) {
            if (selectedFiles.size() > 0) {
                lockAnimation.setVisibility(View.VISIBLE);
                deleteAnimation.setVisibility(View.GONE);
                lightAnimation.playAnimation();
                // Speed -1 plays the lock animation backwards, the reverse of the forward run at
                // speed 1 in onActivityResult.
                lockAnimation.setSpeed(-1f);
                lockAnimation.playAnimation();
                findViewById(R.id.fr_animation).setVisibility(View.VISIBLE);
                // The worker loops over its own copy, so a back press clearing the selection does
                // not change the list under it.
                final ArrayList<FileItem> files = new ArrayList<>(selectedFiles);
                new Thread(new Runnable() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void run() {
                        try {
                            for (currentIndex = 0; currentIndex < files.size(); ++currentIndex) {
                                // Example: a row with orgPath Docs/a.pdf whose place is taken
                                // moves to Docs/1_a.pdf, or to Docs/2_a.pdf if that also exists;
                                // each candidate is built from title, so the prefixes never pile
                                // up.
                                File oldFile = new File(files.get(currentIndex).path);
                                File newFile = new File(files.get(currentIndex).orgPath);
                                // A file now at the original path is kept; the restored one takes
                                // a number prefix beside it.
                                for (int n = 1; newFile.exists(); n++) {
                                    newFile = new File(newFile.getParent(), n + "_" + files.get(currentIndex).title);
                                }
                                // If a move throws, the loop stops at that item; earlier items
                                // stay restored with their rows removed, no UI reset is posted,
                                // and the catch only hides the overlay.
                                moveFile(oldFile, newFile);
                                // The database row is removed only after the move, so a failed
                                // move keeps the file listed.
                                fileRepository.removeFile(files.get(currentIndex).id);
                            }

                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    fileList.clear();
                                    fileList.addAll(fileRepository.getFiles());
                                    refreshList();
                                    FileAdapter.selectionMode = false;
                                    FileActivity.allSelected = false;
                                    FileActivity.selectedFiles.clear();
                                    floatingNoteButton.setVisibility(View.VISIBLE);
                                    optionLayout.setVisibility(View.GONE);
                                    selectMenuItem.setVisible(false);
                                    selectMenuItem.setIcon(getResources().getDrawable(R.drawable.ic_unselect));
                                    findViewById(R.id.fr_animation).setVisibility(View.GONE);
                                    fileAdapter.notifyDataSetChanged();
                                    lightAnimation.cancelAnimation();
                                    lockAnimation.cancelAnimation();
                                    deleteAnimation.cancelAnimation();
                                    AdHelper2.show(FileActivity.this, FileActivity.this);
                                }
                            }, 2500);
                        } catch (Exception e) {
                            runOnUiThread(() -> findViewById(R.id.fr_animation).setVisibility(View.GONE));
                        }
                    }
                }).start();
            }
            fileAdapter.notifyDataSetChanged();
        } else if (i == R.id.floating_del_note) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
            builder.setTitle(getString(R.string.delete));
            builder.setMessage(getString(R.string.delete_file_confrim));
            builder.setPositiveButton(getString(R.string.delete), (dialog, id) -> {
                if (selectedFiles.size() > 0) {
                    for (int j = 0; j < selectedFiles.size(); j++) {
                        fileRepository.removeFile(selectedFiles.get(j).id);
                    }
                    fileList.clear();
                    fileList.addAll(fileRepository.getFiles());
                    refreshList();
                    FileAdapter.selectionMode = false;
                    FileActivity.allSelected = false;
                    FileActivity.selectedFiles.clear();
                    floatingNoteButton.setVisibility(View.VISIBLE);
                    selectMenuItem.setVisible(false);
                    selectMenuItem.setIcon(getResources().getDrawable(R.drawable.ic_unselect));
                }
                dialog.dismiss();
            });
            builder.setNegativeButton(getString(R.string.cancel), new DismissDialogListener());
            builder.create().show();
        } else if (i == R.id.close_dialog_button) {
            onBackPressed();
        }
    }

    /**
     * Runs after onCreate and after each return to the screen, including the return from the
     * picker, since onActivityResult is called before onResume; it prepares the hidden folder and
     * reloads the list from the repository.
     */
    @Override
    public void onResume() {
        super.onResume();
        File output = new File(AppConstants.hiddenFilesPath);
        // The parent folder is created first, so mkdir on the hidden folder itself has a place to
        // create it; later moves then have a destination.
        if (!output.getParentFile().exists()) output.getParentFile().mkdirs();
        if (!output.exists()) output.mkdir();
        fileList.clear();
        fileList.addAll(fileRepository.getFiles());
        refreshList();
    }

    /**
     * Fills the shared PickerConfig singleton and then starts FilePickerActivity with request code
     * 9999, the code that onActivityResult matches.
     */
    private void startFilePicker() {
        Reference<Activity> activityReference = new WeakReference<>(this);
        Reference<Fragment> fragmentReference = new WeakReference<>(null);
        PickerConfig config = PickerConfig.FilePickerConfigHolder.instance;
        // reset the shared picker options before applying this screen's values
        config.multipleSelection = false;
        config.rootPath = null;
        config.showHidden = false;
        config.extensions = null;
        config.useFilters = false;
        // The picker starts at the root of external storage, shows no hidden files, applies no
        // extension filter and allows only a single file.
        config.rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        config.multipleSelection = false;
        config.showHidden = false;
        config.extensions = null;
        // Only this screen turns on the row dividers; the reset above sets them off first.
        config.useFilters = true;
        config.themeId = R.style.Theme_CustomUnicorn;
        config.directoriesOnly = false;
        // The value 9999 is used both in the config and in the startActivityForResult calls below,
        // and onActivityResult handles only this code.
        config.requestCode = 9999;
        Activity activity = activityReference.get();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, FilePickerActivity.class);
        Fragment fragment = fragmentReference.get();
        if (fragment == null) {
            activity.startActivityForResult(intent, 9999);
            return;
        }
        fragment.startActivityForResult(intent, 9999);
    }

    // Resolves a picked uri to a file path, copying the content into app storage when no usable path exists.
    private static String getPath(Uri uri, Context context) {
        String path = resolvePath(context, uri);
        if (path == null || path.contains("content://")) {
            path = copyToFilesDir(context, uri);
        }
        return path;
    }

    /**
     * Chooses a strategy by uri kind: document uris by their provider authority, then plain file
     * and content uris; null means no path could be produced.
     */
    private static String resolvePath(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (uri.getAuthority().contains("android.externalstorage.documents")) {
                // Example: document id primary:Documents/a.pdf gives the type primary and the
                // relative path /Documents/a.pdf.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                String type = split[0];
                String relativePath = "/" + split[1];
                String fullPath = findExternalStoragePath(type, relativePath);
                if (fullPath != "") {
                    return new File(fullPath).getAbsolutePath();
                }
                return null;
            }
            if (uri.getAuthority().contains("android.providers.downloads.documents")) {
                String documentId;
                // On API 23 and later the display name is read first and joined to the Download
                // folder of external storage, so a.pdf gives the Download/a.pdf path; only when no
                // row comes back does the code fall through to the document id.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Cursor cursor = null;
                    try {
                        cursor = context.getContentResolver()
                                .query(uri, new String[]{"_display_name"}, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            String fileName = cursor.getString(0);
                            String path = Environment.getExternalStorageDirectory().toString() + "/Download/" + fileName;
                            if (!TextUtils.isEmpty(path)) {
                                return path;
                            }
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    documentId = DocumentsContract.getDocumentId(uri);
                    if (TextUtils.isEmpty(documentId)) {
                        return null;
                    }
                    // A numeric id is appended to the public_downloads uri and looked up there; a
                    // non-numeric id throws NumberFormatException, and the path is then taken from
                    // the uri with any raw: prefix removed.
                    if (!documentId.startsWith("raw:")) {
                        String[] contentUriPrefixes = {"content://downloads/public_downloads",
                                "content://downloads/my_downloads"};
                        try {
                            return UriPathResolver.getDataColumn(context,
                                    ContentUris.withAppendedId(Uri.parse(contentUriPrefixes[0]), Long.valueOf(documentId)),
                                    null, null);
                        } catch (NumberFormatException e) {
                            return uri.getPath().replaceFirst("^/document/raw:", "").replaceFirst("^raw:", "");
                        }
                    }
                } else {
                    documentId = DocumentsContract.getDocumentId(uri);
                    if (!documentId.startsWith("raw:")) {
                        try {
                            // Before API 23 the numeric id is stored in UriPathResolver.currentUri
                            // and read back from there for the lookup.
                            UriPathResolver.currentUri = ContentUris.withAppendedId(
                                    Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        Uri contentUri = UriPathResolver.currentUri;
                        if (contentUri != null) {
                            return UriPathResolver.getDataColumn(context, contentUri, null, null);
                        }
                        return null;
                    }
                }
                // An id of the form raw: followed by a path carries that path directly, so
                // removing raw: yields it; raw:/storage/x.pdf gives /storage/x.pdf.
                return documentId.replaceFirst("raw:", "");
            }
            if (uri.getAuthority().contains("android.providers.media.documents")) {
                // Example: id image:42 selects the external image table and queries it with
                // _id=42.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                String type = split[0];
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return UriPathResolver.getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            // A document uri that UriPathResolver.isGoogleDriveUri accepts is copied into the
            // cache directory; other document providers give null.
            if (!UriPathResolver.isGoogleDriveUri(uri)) {
                return null;
            }
            return copyToCacheDir(context, uri);
        }
        // Outside the document API, a file uri already carries its path, and any scheme other than
        // file or content gives null.
        if (!"content".equalsIgnoreCase(uri.getScheme())) {
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
            return null;
        }
        // For this Google Photos authority, the last path segment of the uri is returned as the
        // path.
        if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
            return uri.getLastPathSegment();
        }
        if (!UriPathResolver.isGoogleDriveUri(uri)) {
            // On API 24 and later copyToAppStorage is tried first; any exception from it falls
            // through to getDataColumn, and an exception there gives null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    return UriPathResolver.copyToAppStorage(context, uri);
                } catch (Exception ignored) {
                    // fall back to the generic query below
                }
            }
            try {
                return UriPathResolver.getDataColumn(context, uri, null, null);
            } catch (Exception e) {
                return null;
            }
        }
        return copyToCacheDir(context, uri);
    }

    // Tries the storage roots that may hold a path from an external storage document id.
    private static String findExternalStoragePath(String type, String relativePath) {
        String fullPath;
        // Each named root returns the joined path only if that file exists; for example, type
        // primary with /Docs/a.pdf gives external storage plus /Docs/a.pdf. A type other than
        // primary, downloads or home skips straight to the environment roots.
        if ("primary".equalsIgnoreCase(type)) {
            fullPath = Environment.getExternalStorageDirectory() + relativePath;
            if (new File(fullPath).exists()) {
                return fullPath;
            }
        }
        if ("downloads".equalsIgnoreCase(type)) {
            fullPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + relativePath;
            if (new File(fullPath).exists()) {
                return fullPath;
            }
        }
        if ("home".equalsIgnoreCase(type)) {
            fullPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + relativePath;
            if (new File(fullPath).exists()) {
                return fullPath;
            }
        }
        // If no named root matched, relativePath is joined to the EXTERNAL_STORAGE root, or to
        // SECONDARY_STORAGE when that first file is absent, and the result is returned without an
        // existence check.
        fullPath = System.getenv("EXTERNAL_STORAGE") + relativePath;
        if (!new File(fullPath).exists()) {
            fullPath = System.getenv("SECONDARY_STORAGE") + relativePath;
        }
        return fullPath;
    }

    /**
     * Copies the uri's content into the cache directory under its display name and returns that
     * path; errors during the copy are only logged, and the path is still returned.
     */
    private static String copyToCacheDir(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        // The display name taken from the first row of the query becomes the name of the cached
        // copy.
        int nameIndex = cursor.getColumnIndex("_display_name");
        int sizeIndex = cursor.getColumnIndex("_size");
        cursor.moveToFirst();
        String name = cursor.getString(nameIndex);
        Long.toString(cursor.getLong(sizeIndex));
        cursor.close();
        // getName keeps only the last segment of the display name, so dir/a.pdf becomes a.pdf and
        // the copy stays directly inside the cache directory.
        File file = new File(context.getCacheDir(), new File(name).getName());
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            FileOutputStream outputStream = new FileOutputStream(file);
            // Example: available() of 3000000 caps the buffer at 1048576 bytes, and 5000 gives a
            // 5000-byte buffer.
            int bufferSize = Math.min(inputStream.available(), 1048576);
            // available() may report 0; a zero-length buffer would never reach the end of the stream
            byte[] buffer = new byte[bufferSize > 0 ? bufferSize : 8192];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            Log.e("File Size", "Size " + file.length());
            inputStream.close();
            outputStream.close();
            Log.e("File Path", "Path " + file.getPath());
            Log.e("File Size", "Size " + file.length());
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
        return file.getPath();
    }

    /**
     * Names the copy after the provider's display name, or after the uri's last path segment if
     * there is none, then copies the content into the files directory and returns its absolute
     * path; an empty name gives null.
     */
    private static String copyToFilesDir(Context context, Uri uri) {
        String name = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(cursor.getColumnIndex("_display_name"));
                }
            } catch (Exception e) {
                name = null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        File file = new File(context.getFilesDir(), new File(name).getName());
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            // When no stream can be opened the copy is skipped, and the path is still returned;
            // copy errors are printed and the path is also returned.
            if (inputStream != null) {
                FileOutputStream outputStream = new FileOutputStream(file);
                UriPathResolver.copyStream(inputStream, outputStream);
                inputStream.close();
                outputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    /**
     * Handles the picker result for request code 9999; any other code, a cancelled result or a
     * null intent is left alone.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9999 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> dataList = data.getStringArrayListExtra("filePaths");
            if (dataList != null && dataList.size() != 0) {
                // The overlay shows the lock animation playing forward at speed 1, the mirror of
                // the backwards run used for unhide.
                lockAnimation.setVisibility(View.VISIBLE);
                deleteAnimation.setVisibility(View.GONE);
                lockAnimation.setSpeed(1f);
                lockAnimation.playAnimation();
                lightAnimation.playAnimation();
                findViewById(R.id.fr_animation).setVisibility(View.VISIBLE);
                // Only the first path is used, which matches the picker being configured with
                // multipleSelection set to false.
                String path = dataList.get(0);
                FileItem fileItem = new FileItem();
                File oldPhotoPath = new File(path);
                File newPhotoPath = new File(AppConstants.hiddenFilesPath, oldPhotoPath.getName());
                // A name already taken in the hidden folder gets a number prefix, so an earlier
                // hidden file is not replaced.
                for (int n = 1; newPhotoPath.exists(); n++) {
                    newPhotoPath = new File(AppConstants.hiddenFilesPath, n + "_" + oldPhotoPath.getName());
                }
                try {
                    // Here the move and the row insert run on the main thread, unlike the unhide
                    // and delete workers.
                    moveFile(oldPhotoPath, newPhotoPath);
                    fileItem.title = oldPhotoPath.getName();
                    fileItem.orgPath = oldPhotoPath.getAbsolutePath();
                    fileItem.path = newPhotoPath.getAbsolutePath();
                    @SuppressLint("SimpleDateFormat")
                    DateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                    Calendar calendar = Calendar.getInstance();
                    fileItem.date = simpleDateFormat.format(calendar.getTime());
                    fileRepository.addFile(fileItem);
                } catch (IOException e) {
                    // A failed move stores no row; the file stays where it was.
                    e.printStackTrace();
                }
                // fileList is not reloaded here, because onResume reloads it after this callback;
                // the delayed task only hides the overlay and stops the animations after 2500 ms.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(R.id.fr_animation).setVisibility(View.GONE);
                        lightAnimation.cancelAnimation();
                        lockAnimation.cancelAnimation();
                        deleteAnimation.cancelAnimation();
                        AdHelper2.show(FileActivity.this, FileActivity.this);
                    }
                }, 2500);
            } else {
                // A result with no paths only shows a toast; the overlay was never shown, so there
                // is nothing to hide.
                Toast.makeText(this, getString(R.string.please_select_file), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
