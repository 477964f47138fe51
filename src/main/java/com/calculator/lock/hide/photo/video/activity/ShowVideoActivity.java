/*
 * Shows a swipeable pager of vault videos passed in the intent and lets the user move the current
 * one to the recycle bin or back out of the vault. onCreate reads the position, list and type
 * extras into static fields that the menu and click handlers then read. Delete and unhide are
 * offered only when the type is 0. Each one covers the pager with an animation overlay, moves the
 * file through moveFile, updates the FileRepository records and the list, and finishes the
 * activity after a 2.5-second delay. moveFile renames when it can, else copies and deletes, and
 * then asks the media scanner to index the new path.
 */
package com.calculator.lock.hide.photo.video.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import ads.AdHelper;
import ads.AdHelper2;
import app.gallery.adapter.VideoThumbPagerAdapter;
import app.lockscreen.BaseActivity;
import app.lockscreen.VideoPageListener;
import app.notes.FileRepository;
import app.constants.AppConstants;
import app.model.DeleteItem;
import app.model.FileRecord;
import app.model.MediaItem;

import com.airbnb.lottie.LottieAnimationView;
import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.lib.editors.ViewPagerCustom;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ShowVideoActivity extends BaseActivity {

    /**
     * Static, so one pager, position, type and list are shared by every instance and reachable
     * without one; each onCreate overwrites them.
     */
    public static ViewPagerCustom viewPager;
    public static int position;
    public static int showType;
    public TextView titleView;
    public FileRepository hiddenDb;
    /**
     * Snapshot of hide records, refilled from hiddenDb at the start of each unhide before
     * matching.
     */
    public ArrayList<FileRecord> hiddenItems = new ArrayList<>();
    public static ArrayList<MediaItem> mediaItems;

    public LottieAnimationView lockAnimation;
    public LottieAnimationView deleteAnimation;
    public LottieAnimationView lightAnimation;

    /**
     * Set when the current file's name matched a hide record during unhide; reset to false before
     * each search.
     */
    public Boolean found = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setStatusBarColor(getResources().getColor(R.color.black_top));
        setContentView(R.layout.activity_show_video);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Missing extras give position 0 and type 0, so by default the menu shows both actions.
        ShowVideoActivity.position = getIntent().getIntExtra("pos", 0);
        // The title lookup below needs this list non-null and holding at least position + 1 items.
        ShowVideoActivity.mediaItems = (ArrayList<MediaItem>)getIntent().getSerializableExtra("videodata");
        ShowVideoActivity.showType = getIntent().getIntExtra("type", 0);

        ShowVideoActivity.viewPager = findViewById(R.id.video_viewpager);

        hiddenDb = new FileRepository(this);

        titleView = findViewById(R.id.title);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        VideoThumbPagerAdapter adapter = new VideoThumbPagerAdapter(this, ShowVideoActivity.mediaItems);
        ShowVideoActivity.viewPager.setAdapter(adapter);
        ShowVideoActivity.viewPager.setOffscreenPageLimit(0);
        ShowVideoActivity.viewPager.setCurrentItem(position);

        String title = ShowVideoActivity.mediaItems.get(position).name;
        titleView.setText(title);

        ShowVideoActivity.viewPager.setOnPageChangeListener(new VideoPageListener(this));

        // The delete and unhide handlers choose which of these three animations appear in the
        // fr_animation overlay.
        lightAnimation = findViewById(R.id.lav_light);
        lockAnimation = findViewById(R.id.lav_lock);
        deleteAnimation = findViewById(R.id.lav_delete);

        new AdHelper().loadAd(this, null, 1);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Every path returns false, including the handled ones; an unknown item id falls through
        // with no action.
        int id = item.getItemId();
        switch (id) {
            case R.id.homeAsUp:
                super.onBackPressed();
                break;

            case R.id.menu_delete:
                // Delete asks for confirmation first; only the positive button moves the file.
                AlertDialog.Builder dialogDelete = new AlertDialog.Builder(ShowVideoActivity.this);
                dialogDelete.setTitle(getString(R.string.delete));
                dialogDelete.setMessage(getString(R.string.confirm_delete_video));
                dialogDelete.setPositiveButton(getString(R.string.delete),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The file is taken from the page on screen when the button is
                            // pressed, not when the menu opened.
                            final File sourceLocation = new File(ShowVideoActivity.mediaItems.get(ShowVideoActivity.viewPager.getCurrentItem()).path);
                            try {
                                findViewById(R.id.fr_animation).setVisibility(View.VISIBLE);
                                getWindow().setStatusBarColor(getResources().getColor(R.color.black));

                                lockAnimation.setVisibility(View.GONE);

                                deleteAnimation.setVisibility(View.VISIBLE);
                                // At 0.7 speed the delete animation plays slower than normal while
                                // the overlay hides the pager.
                                deleteAnimation.setSpeed(0.7f);

                                deleteAnimation.playAnimation();
                                try {
                                    // The target name is the recycle-bin folder plus the item name; a name
                                    // already in the bin gets a number in front, so no deleted item is
                                    // overwritten.
                                    File target = new File(AppConstants.RECYCLE_BIN_FOLDER + "/" + ShowVideoActivity.mediaItems.get(ShowVideoActivity.viewPager.getCurrentItem()).name);
                                    // With a.mp4 and 1_a.mp4 both in the bin, n reaches 2 and the
                                    // target becomes 2_a.mp4.
                                    for (int n = 1; target.exists(); n++) {
                                        target = new File(AppConstants.RECYCLE_BIN_FOLDER + "/" + n + "_" + ShowVideoActivity.mediaItems.get(ShowVideoActivity.viewPager.getCurrentItem()).name);
                                    }
                                    // A throw from moveFile skips the record, list and view
                                    // updates below, but the delayed finish is still posted.
                                    ShowVideoActivity.this.moveFile(sourceLocation, target);

                                    final DeleteItem deleteItem = new DeleteItem();
                                    Calendar calendar = Calendar.getInstance();
                                    // The record keeps the name actually used in the bin, prefix
                                    // included, such as 2_a.mp4.
                                    deleteItem.name = target.getName();

                                    @SuppressLint("SimpleDateFormat")
                                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                                    deleteItem.date = sdf.format(calendar.getTime());
                                    hiddenDb.addDelete(deleteItem);
                                    // Removing the current item shifts every later item down one
                                    // index.
                                    ShowVideoActivity.mediaItems.remove(ShowVideoActivity.mediaItems.get(ShowVideoActivity.viewPager.getCurrentItem()));
                                    // The page view is found by a tag equal to the current index
                                    // and detached before the adapter is told the data changed.
                                    ShowVideoActivity.viewPager.removeView(ShowVideoActivity.viewPager.findViewWithTag(ShowVideoActivity.viewPager.getCurrentItem()));
                                    ShowVideoActivity.viewPager.getAdapter().notifyDataSetChanged();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }



                        // The 2500 ms delay lets the animation play before the activity finishes,
                        // the overlay is hidden, all three animations stop and an ad is shown.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                ShowVideoActivity.this.finish();

                                findViewById(R.id.fr_animation).setVisibility(View.GONE);
                                getWindow().setStatusBarColor(Color.BLACK);

                                lightAnimation.cancelAnimation();
                                lockAnimation.cancelAnimation();
                                deleteAnimation.cancelAnimation();

                                AdHelper2.show(ShowVideoActivity.this, ShowVideoActivity.this);
                            }
                            }, 2500);
                            } catch (Exception e) {
                                // A failure while setting up the overlay skips both the move and
                                // the delayed finish; the dialog is still dismissed.
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                          }
                        }
                );
                dialogDelete.setNegativeButton(getString(R.string.cancel), new DismissClickListener());
                    AlertDialog alertDelete = dialogDelete.create();
                    alertDelete.show();
                    // The buttons are fetched after show(), since AlertDialog builds them only
                    // when it is shown.
                    Button nbutton = alertDelete.getButton(AlertDialog.BUTTON_NEGATIVE);
                    nbutton.setTextColor(Color.parseColor("#FFFF0400"));
                    Button pbutton = alertDelete.getButton(AlertDialog.BUTTON_POSITIVE);
                    pbutton.setTextColor(Color.parseColor("#FF0B8B42"));
                    break;

                case R.id.menu_unhide:
                    // Reloading the records each time makes the match use what the database holds
                    // now.
                    hiddenItems.clear();
                    hiddenItems.addAll(hiddenDb.getHides());
                    findViewById(R.id.fr_animation).setVisibility(View.VISIBLE);
                    getWindow().setStatusBarColor(getResources().getColor(R.color.black));

                    lockAnimation.setVisibility(View.VISIBLE);

                    deleteAnimation.setVisibility(View.GONE);

                    // A negative speed plays the lock animation backward, as an unlocking motion,
                    // while the light animation plays forward.
                    lockAnimation.setSpeed(-1.0f);
                    lockAnimation.playAnimation();
                    lightAnimation.playAnimation();

                    File hiddenFile = new File(mediaItems.get(ShowVideoActivity.viewPager.getCurrentItem()).path);
                    found = false;
                    for (int i = 0; i < ShowVideoActivity.this.hiddenItems.size(); i++) {
                        // Items are matched only by file name against each record's name; the
                        // first match wins, and that record's path is the restore target.
                        if (hiddenFile.getName().equals(ShowVideoActivity.this.hiddenItems.get(i).name)) {
                            try {
                                // A failed move is only printed; the record and the item then
                                // stay.
                                ShowVideoActivity.this.moveFile(hiddenFile, new File(ShowVideoActivity.this.hiddenItems.get(i).path));
                                // The hide record and the list item are removed only after the
                                // move returns without an exception.
                                hiddenDb.removeHide(ShowVideoActivity.this.hiddenItems.get(i).name);
                                mediaItems.remove(mediaItems.get(ShowVideoActivity.viewPager.getCurrentItem()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            found = true;
                            break;
                        }
                    }
                    // With no matching record, the file goes to the public Pictures directory
                    // under its own name.
                    if (!found) {
                        try {
                            ShowVideoActivity.this.moveFile(hiddenFile, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/"+hiddenFile.getName()));
                            mediaItems.remove(mediaItems.get(ShowVideoActivity.viewPager.getCurrentItem()));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The adapter is refreshed even when the move failed and no item was removed.
                    ShowVideoActivity.viewPager.getAdapter().notifyDataSetChanged();

                    // Same 2500 ms delay as delete; here only the overlay is hidden before the ad.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {

                            ShowVideoActivity.this.finish();
                            findViewById(R.id.fr_animation).setVisibility(View.GONE);
                            getWindow().setStatusBarColor(Color.BLACK);
                            AdHelper2.show(ShowVideoActivity.this, ShowVideoActivity.this);
                        }
                    }, 2500);

                    break;
            }
            return false;
        }

        /**
         * Moves file to the exact path dst. It tries a rename first, and if that fails it copies
         * the bytes and then deletes the source.
         */
        public final void moveFile(File file, File dst) throws IOException {

        // The destination folder is created first, because both the rename and the copy need it.
        if (!dst.getParentFile().exists()) dst.getParentFile().mkdirs();
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        // After a rename, the MediaStore video row for the old path is deleted by matching the
        // _data column. A path holding a single quote skips this, since the quote would end the
        // quoted value.
        if (file.renameTo(dst)) {
            if(!file.getPath().contains("'")) {
                getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data='" + file.getPath() + "'", null);
            }
        } else {
            // On the copy path the destination is created if it is missing, then filled from
            // offset 0 with the whole source size.
            if (!dst.exists()) dst.createNewFile();
            inChannel = new FileInputStream(file).getChannel();
            try {
                outChannel = new FileOutputStream(dst).getChannel();
                outChannel.transferFrom(inChannel, 0, inChannel.size());
                inChannel.close();
                // The source is deleted only after the transfer returns without an exception.
                file.delete();
            } catch (IOException e) {
                // On a copy error both channels are closed, the partial target is deleted, the
                // source file stays in place and the caller gets the error.
                inChannel.close();
                if (outChannel != null) outChannel.close();
                dst.delete();
                throw e;
            }
        }

        // Both the rename and the copy path ask the media scanner to index the file at its new
        // location.
        MediaScannerConnection.scanFile(this,new String[]{dst.getPath()},null, new ScanCompletedListener());

        // These close the output channel of a copy. The input was closed already, and a second
        // close on a channel has no effect.
        if (inChannel != null) inChannel.close();
        if (outChannel != null) outChannel.close();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.hide_menu, menu);

        // Type 0 shows unhide and delete, type 1 hides both, and any other value keeps the
        // visibility set in hide_menu.
        if (ShowVideoActivity.showType == 0) {
            menu.findItem(R.id.menu_unhide).setVisible(true);
            menu.findItem(R.id.menu_delete).setVisible(true);
        } else if (ShowVideoActivity.showType == 1) {
            menu.findItem(R.id.menu_unhide).setVisible(false);
            menu.findItem(R.id.menu_delete).setVisible(false);
        }

        return true;
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts the same as pressing back.
        onBackPressed();
        return true;
    }
}
