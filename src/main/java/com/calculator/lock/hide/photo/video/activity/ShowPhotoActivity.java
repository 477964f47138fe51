/*
 * Shows the photo list handed over through PhotoActivity.sharedPhotos in a swipeable pager,
 * starting at the "pos" intent extra, and offers delete and unhide toolbar actions chosen by the
 * "type" extra. Each action shows an overlay animation and then, in a step posted 2500 ms later,
 * finishes the work, resets the pager adapter, hides the overlay and shows an ad through
 * AdHelper2. The activity finishes once the list is empty. Both actions go through moveFile, which
 * renames or copies the file and then updates MediaStore. FileRepository holds the records: delete
 * adds a DeleteItem, and unhide reads and removes hide records.
 */
package com.calculator.lock.hide.photo.video.activity;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.activity.home_activities.PhotoActivity;
import com.calculator.lock.hide.photo.video.utils.CustomViewPager;

import ads.AdHelper;
import ads.AdHelper2;
import app.gallery.adapter.ImagePagerAdapter;
import app.lockscreen.BaseActivity;
import app.lockscreen.EmptyPageChangeListener;
import app.notes.FileRepository;
import app.model.DeleteItem;
import app.model.FileRecord;
import app.model.MediaItem;
import app.constants.AppConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * ShowPhotoActivity - helps to view full view of photo
 */
public class ShowPhotoActivity extends BaseActivity {
    /**
     * Refilled from sql.getHides() on each unhide, so it only reflects the records at that moment.
     */
    public ArrayList<FileRecord> hiddenFiles = new ArrayList<>();
    /**
     * Copy of the shared list taken in onCreate and the data given to the pager adapter; both
     * actions remove entries from it.
     */
    public ArrayList<MediaItem> photos = new ArrayList<MediaItem>();
    /**
     * Set by the unhide lookup and read by its delayed step. True means a hide record was found and
     * the move back to its recorded path was tried.
     */
    public boolean ishidden = false;
    public FileRepository sql;
    public ImagePagerAdapter adapter;
    public CustomViewPager viewPager;
    public LottieAnimationView lightAnimation;
    public LottieAnimationView lockAnimation;
    public LottieAnimationView deleteAnimation;
    public View banner_frame;
    /**
     * Start index from the intent (default 0), also used to pick the first title.
     */
    public int pos;
    /**
     * Picks the menu actions: 0 shows unhide and delete, 1 only delete, 2 neither.
     */
    public int type;
    public Toolbar toolbar;

    @Override
    public void onBackPressed() {
        // The super call runs first, so the ad is requested while the activity is already closing.
        super.onBackPressed();
        AdHelper2.show(ShowPhotoActivity.this, ShowPhotoActivity.this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The status bar height is looked up by resource name; an identifier of 0 means not found,
        // and then no padding is added.
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        toolbar.setPadding(0, identifier > 0 ? getResources().getDimensionPixelSize(identifier) : 0, 0, 0);
        // The banner is hidden in landscape and shown again in portrait, matching the check made
        // in onCreate.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            banner_frame.setVisibility(View.GONE);
        } else {
            banner_frame.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Lets the window extend under the system bars, which is why the toolbar is padded by the
        // status bar height below.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Display cutout mode exists only from API 28, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setContentView(R.layout.activity_view_image);
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        this.toolbar.setPadding(0, identifier > 0 ? getResources().getDimensionPixelSize(identifier) : 0, 0, 0);
        this.pos = getIntent().getIntExtra("pos", 0);
        ArrayList<MediaItem> arrayList = PhotoActivity.sharedPhotos;
        // A null or empty shared list leaves photos empty, and the size check below then finishes
        // the activity.
        if (!(arrayList == null || arrayList.size() == 0)) {
            this.photos.addAll(PhotoActivity.sharedPhotos);
        }
        this.type = getIntent().getIntExtra("type", 0);
        if (!PhotoActivity.photoLoaded) {
            PhotoActivity.photoLoaded = true;
        }
        this.banner_frame = findViewById(R.id.ads_container);
        this.sql = new FileRepository(this);
        this.viewPager = findViewById(R.id.image_viewpager);
        if (this.photos.size() == 0) {
            finish();
        } else {
            setTitle(this.photos.get(this.pos).name);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.adapter = new ImagePagerAdapter(this, this.photos);
            this.viewPager.setAdapter(this.adapter);
            this.viewPager.setCurrentItem(this.pos);
            this.viewPager.addOnPageChangeListener(new EmptyPageChangeListener());
            // Same orientation rule as onConfigurationChanged, applied once for the starting
            // orientation.
            this.banner_frame.setVisibility(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
        }
        // These lookups run even when finish was called above, since finish does not stop
        // onCreate.
        this.lightAnimation = findViewById(R.id.lav_light);
        this.lockAnimation = findViewById(R.id.lav_lock);
        this.deleteAnimation = findViewById(R.id.lav_delete);
        new AdHelper().loadAd(ShowPhotoActivity.this, null,1);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch falls through to return false.
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Home goes through onBackPressed, so it also shows the ad.
            onBackPressed();
        }
        else if (itemId == R.id.menu_delete) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.delete));
            builder.setMessage(getString(R.string.confirm_delete_photo));
            builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The photo is fixed when the user confirms. The delayed step moves and
                    // records that photo whichever page is current when it runs.
                    final MediaItem photo = photos.get(viewPager.getCurrentItem());
                    final File file = new File(photo.path);
                    try {
                        // The overlay comes up at once, while the move waits for the delayed step.
                        findViewById(R.id.fr_animation).setVisibility(View.VISIBLE);
                        lockAnimation.setVisibility(View.GONE);
                        deleteAnimation.setVisibility(View.VISIBLE);
                        deleteAnimation.setSpeed(0.7f);
                        deleteAnimation.playAnimation();
                        lightAnimation.playAnimation();
                        // After 2500 ms, while the animation plays, the photo is moved into
                        // photoDirectory under its own name rather than erased. A DeleteItem
                        // stamped with a day/month/year date is then stored, once the move succeeded.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // A failed move skips the record and the list removal, so the
                                    // photo stays in the pager.
                                    moveFile(file, new File(AppConstants.RECYCLE_BIN_FOLDER + "/" + photo.name));
                                    DeleteItem deleteItem = new DeleteItem();
                                    Calendar instance = Calendar.getInstance();
                                    deleteItem.name =photo.name;
                                    deleteItem.date = String.valueOf(new SimpleDateFormat("dd/MM/yyyy").format(instance.getTime()));
                                    sql.addDelete(deleteItem);
                                    // Removes by object, so it still removes the right entry if
                                    // the pager moved during the delay.
                                    photos.remove(photo);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // Setting the adapter again rebinds the pager to the changed list.
                                viewPager.setAdapter(adapter);
                                // finish does not return from run, so the cleanup below still runs
                                // on the closing activity.
                                if (photos.size() == 0) {
                                    finish();
                                }
                                adapter.refresh();
                                findViewById(R.id.fr_animation).setVisibility(View.GONE);
                                lightAnimation.cancelAnimation();
                                lockAnimation.cancelAnimation();
                                deleteAnimation.cancelAnimation();
                                AdHelper2.show(ShowPhotoActivity.this, ShowPhotoActivity.this);

                            }
                        }, 2500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The dialog closes right away while the move is still pending.
                    dialogInterface.dismiss();
                }
            });
            builder.setNegativeButton(getString(R.string.cancel), new CancelListener());
            builder.create().show();
        }
        else if (itemId == R.id.menu_unhide) {
            findViewById(R.id.fr_animation).setVisibility(View.VISIBLE);
            lockAnimation.setVisibility(View.VISIBLE);
            deleteAnimation.setVisibility(View.GONE);
            // A speed of -1 plays the lock animation backwards.
            lockAnimation.setSpeed(-1f);
            lockAnimation.playAnimation();
            lightAnimation.playAnimation();

            // Unhide looks for a hide record whose name equals the file name. The first match
            // moves the file back to its recorded path and, once the move succeeds, drops both
            // the record and the list entry at once.
            final MediaItem photo = photos.get(viewPager.getCurrentItem());
            final File file2 = new File(photo.path);
            this.hiddenFiles.clear();
            this.hiddenFiles.addAll(this.sql.getHides());
            // Reset so the delayed step can tell whether a record matched this photo.
            this.ishidden = false;
            for (int i = 0; i < this.hiddenFiles.size(); i++) {
                if (file2.getName().equals(this.hiddenFiles.get(i).name)) {
                    // Set before the move, so a move that throws still counts as found and the
                    // delayed fallback is skipped.
                    this.ishidden = true;
                    try {
                        moveFile(file2, new File(this.hiddenFiles.get(i).path));
                        this.sql.removeHide(this.hiddenFiles.get(i).name);
                        // Removes by current index immediately, before the delayed step runs.
                        this.photos.remove(this.viewPager.getCurrentItem());
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                    break;
                }
            }
            // Called right after the lookup, so the list change shows before the delay ends.
            this.adapter.refresh();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // With no matching record, the file goes to the public Pictures folder under
                    // its own name; for example "a.jpg" with no record ends up as Pictures/a.jpg.
                    if (!ishidden) {
                        try {
                            moveFile(file2, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/" + file2.getName()));
                            // Removal by object, since an index could have changed during the
                            // delay.
                            photos.remove(photo);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    viewPager.setAdapter(adapter);
                    if (photos.size() == 0) {
                        finish();
                    }
                    findViewById(R.id.fr_animation).setVisibility(View.GONE);
                    lightAnimation.cancelAnimation();
                    lockAnimation.cancelAnimation();
                    deleteAnimation.cancelAnimation();
                    adapter.refresh();
                    AdHelper2.show(ShowPhotoActivity.this, ShowPhotoActivity.this);
                }
            }, 2500);
        }
        return false;
    }


    public void moveFile(File file, File file2) throws IOException {
        FileChannel inputChannel;
        FileChannel outputChannel = null;
        // The target folder is created first so that the rename or the new file has somewhere to
        // go.
        if (!file2.getParentFile().exists()) {
            file2.getParentFile().mkdirs();
        }
        // renameTo can fail, for example across storage volumes; then the copy path below is used.
        if (file.renameTo(file2)) {
            // The path is placed inside a quoted selection, so paths with a single quote skip the
            // MediaStore removal.
            if (!file.getPath().contains("'")) {
                getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data='" + file.getPath() + "'", null);
            }
            // Nothing was opened on the rename path, so the closing steps at the end do nothing.
            inputChannel = null;
        } else {
            // The target file is created empty when missing, before the output stream opens it.
            if (!file2.exists()) {
                file2.createNewFile();
            }
            inputChannel = new FileInputStream(file).getChannel();
            // If the copy throws, both channels are closed, the partial copy is deleted, the source
            // stays in place and the error reaches the caller before the media scan.
            try {
                outputChannel = new FileOutputStream(file2).getChannel();
                // Copies inputChannel.size() bytes starting at position 0, the whole source file.
                outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
                // The input channel is closed before the source is deleted.
                inputChannel.close();
                file.delete();
            } catch (IOException e) {
                inputChannel.close();
                if (outputChannel != null) {
                    outputChannel.close();
                }
                file2.delete();
                throw e;
            }
        }
        // The new path is scanned on both the rename path and the copy path, so it is registered
        // in MediaStore.
        MediaScannerConnection.scanFile(this, new String[]{file2.getPath()}, null, new ScanCompletedListener());
        // On the copy path the input channel is already closed; closing a closed channel has no
        // effect.
        if (inputChannel != null) {
            inputChannel.close();
        }
        // The output channel is only open on the copy path and is closed here after the scan
        // request.
        if (outputChannel != null) {
            outputChannel.close();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.hide_menu, menu);
        int i = this.type;
        // Types 0 and 1 fall through to the line that shows delete.
        if (i == 0) {
            menu.findItem(R.id.menu_unhide).setVisible(true);
        } else if (i == 1) {
            menu.findItem(R.id.menu_unhide).setVisible(false);
        } else {
            // Type 2 hides both actions; any other value returns here, keeping the menu resource's
            // defaults.
            if (i == 2) {
                menu.findItem(R.id.menu_unhide).setVisible(false);
                menu.findItem(R.id.menu_delete).setVisible(false);
            }
            return true;
        }
        menu.findItem(R.id.menu_delete).setVisible(true);
        return true;
    }


}
