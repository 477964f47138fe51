/*
 * Pager screen that plays a list of hidden videos and lets the user delete or unhide the one
 * showing. onCreate stores the serialized list, start position and type from the intent in static
 * fields and hands the list to the pager adapter. Delete moves the current file into the recycle
 * bin folder and records it. Unhide moves the file back to the path recorded for its name, or into
 * the public Pictures folder when no record matches. On success both drop the item from the list
 * and refresh the adapter; each plays an overlay animation and finishes 2.5 seconds later.
 * moveFile performs every move.
 */
package com.calculator.lock.hide.photo.video.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import app.gallery.adapter.PlayerPagerAdapter;
import app.lockscreen.BaseActivity;
import app.lockscreen.PlayVideoPageListener;
import app.notes.FileRepository;

import app.model.DeleteItem;
import app.model.FileRecord;
import app.model.MediaItem;

import app.constants.AppConstants;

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

import ads.AdHelper2;

public class PlayVideoActivity extends BaseActivity {

    /**
     * Static, so position, viewPager, type and MediaItems outlive the activity instance, and each
     * launch overwrites them in onCreate.
     */
    public static int position;
    public static ViewPagerCustom viewPager;
    /**
     * 0 shows the unhide and delete items and 1 hides them; read when the menu is built.
     */
    public static int type;
    /**
     * The list the adapter shows; removing from it and then calling notifyDataSetChanged is how a
     * deleted or unhidden video leaves the pager.
     */
    public static ArrayList<MediaItem> MediaItems;
    /**
     * Refilled from the repository's hide records each time unhide is chosen.
     */
    public ArrayList<FileRecord> hiddenItems = new ArrayList<>();
    public FileRepository dbHelper;
    public PlayerPagerAdapter adapter;
    /**
     * Set by the unhide loop when a record matched; it decides whether the Pictures fallback runs.
     */
    public Boolean unhidden = false;
    public LottieAnimationView lightAnimation, lockAnimation, deleteAnimation;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, so the ad is shown as the screen closes.
        AdHelper2.show(this, this);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setStatusBarColor(Color.BLACK);
        setContentView(R.layout.activity_play_video);
        setSupportActionBar(findViewById(R.id.toolbar));

        // Missing extras give position 0 and type 0, the type that shows both actions.
        position = getIntent().getIntExtra("pos", 0);
        MediaItems = (ArrayList<MediaItem>) getIntent().getSerializableExtra("videodata");
        type = getIntent().getIntExtra("type", 0);
        viewPager = findViewById(R.id.video_viewpager);
        dbHelper = new FileRepository(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adapter = new PlayerPagerAdapter(this, MediaItems);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(0);
        viewPager.setCurrentItem(position);
        viewPager.setOnPageChangeListener(new PlayVideoPageListener(this));
        lightAnimation = findViewById(R.id.lav_light);
        lockAnimation = findViewById(R.id.lav_lock);
        deleteAnimation = findViewById(R.id.lav_delete);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            onBackPressed();
            return false;
        } else if (i == R.id.menu_delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.delete));
            builder.setMessage(getString(R.string.confirm_delete_video));
            builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The file is taken from the page showing when the user confirms, not from the
                    // page showing when the menu opened.
                    File latest = new File(MediaItems.get(viewPager.getCurrentItem()).path);
                    try {
                        findViewById(R.id.fr_animation).setVisibility(View.VISIBLE);
                        getWindow().setStatusBarColor(getResources().getColor(R.color.black));
                        lockAnimation.setVisibility(View.GONE);
                        deleteAnimation.setVisibility(View.VISIBLE);
                        deleteAnimation.setSpeed(0.7f);
                        deleteAnimation.playAnimation();
                        try {
                            // Deleting moves the file into AppConstants.RECYCLE_BIN_FOLDER under its
                            // name (with a number in front when the bin already holds that name)
                            // and records a DeleteItem with the date as dd/MM/yyyy, rather than
                            // removing the file.
                            File target = new File(AppConstants.RECYCLE_BIN_FOLDER + "/" + MediaItems.get(viewPager.getCurrentItem()).name);
                            // If a.mp4 and 1_a.mp4 are both already in the bin, the loop tries
                            // 1_a.mp4 and then settles on 2_a.mp4.
                            for (int n = 1; target.exists(); n++) {
                                target = new File(AppConstants.RECYCLE_BIN_FOLDER + "/" + n + "_" + MediaItems.get(viewPager.getCurrentItem()).name);
                            }
                            moveFile(latest, target);
                            DeleteItem deleteItem = new DeleteItem();
                            Calendar c = Calendar.getInstance();
                            SimpleDateFormat formattedDate = new SimpleDateFormat("dd/MM/yyyy");
                            deleteItem.name = target.getName();
                            deleteItem.date = formattedDate.format(c.getTime());
                            dbHelper.addDelete(deleteItem);
                            // The item leaves the shared list only after it is recorded. Any
                            // exception earlier in this block skips both the record and the
                            // removal, and is printed.
                            MediaItems.remove(MediaItems.get(viewPager.getCurrentItem()));
                            // Looks up the page view by a tag equal to the current position,
                            // autoboxed to an Integer.
                            viewPager.removeView(viewPager.findViewWithTag(viewPager.getCurrentItem()));
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The finish waits 2500 ms so the delete animation can play, and it runs
                        // whether or not the move succeeded.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                                findViewById(R.id.fr_animation).setVisibility(View.GONE);
                                getWindow().setStatusBarColor(Color.BLACK);
                                lightAnimation.cancelAnimation();
                                lockAnimation.cancelAnimation();
                                deleteAnimation.cancelAnimation();
                                AdHelper2.show(PlayVideoActivity.this, PlayVideoActivity.this);
                            }
                        }, 2500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The dialog closes right away; the overlay stays until the delayed task hides
                    // it.
                    dialog.dismiss();
                }
            });

            builder.setNegativeButton(getString(R.string.cancel), new CancelClickListener());

            AlertDialog alert = builder.create();
            alert.show();
            // The dialog's buttons exist only after show(), so these calls must follow it.
            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FFFF0400"));
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FF0B8B42"));
            return false;
        } else if (i != R.id.menu_unhide) {
            return false;
        } else {
            // Cleared first so that repeated unhides do not pile up duplicate records.
            hiddenItems.clear();
            hiddenItems.addAll(dbHelper.getHides());

            findViewById(R.id.fr_animation).setVisibility(View.VISIBLE);
            getWindow().setStatusBarColor(getResources().getColor(R.color.black));
            lockAnimation.setVisibility(View.VISIBLE);
            deleteAnimation.setVisibility(View.GONE);
            // A negative speed plays the lock animation backwards.
            lockAnimation.setSpeed(-1.0f);
            lockAnimation.playAnimation();
            lightAnimation.playAnimation();

            File latest = new File(MediaItems.get(viewPager.getCurrentItem()).path);
            unhidden = false;
            int i1;

            // Records are matched by file name only, so the first record with the same name wins.
            for (i1 = 0; i1 < hiddenItems.size(); i1++) {
                if (latest.getName().equals(hiddenItems.get(i1).name)) {
                    try {
                        // The file goes back to the exact path stored in the record, and that
                        // record is then removed by name.
                        moveFile(latest, new File(hiddenItems.get(i1).path));
                        dbHelper.removeHide(hiddenItems.get(i1).name);
                        MediaItems.remove(MediaItems.get(viewPager.getCurrentItem()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // unhidden is set even when the move threw, so the fallback below is skipped
                    // in that case; the record and the item then stay.
                    unhidden = true;
                    break;
                }
            }

            // No record matched, so the video goes to the public Pictures directory under its
            // current name, and no record is touched.
            if (!unhidden) {
                try {
                    moveFile(latest, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/" + latest.getName()));
                    MediaItems.remove(MediaItems.get(viewPager.getCurrentItem()));
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            // Also called when a move failed; the list is then unchanged and the pager only
            // rebinds.
            adapter.notifyDataSetChanged();

            // Closes the screen 2500 ms later, whatever the outcome of the move.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    findViewById(R.id.fr_animation).setVisibility(View.GONE);
                    getWindow().setStatusBarColor(Color.BLACK);
                    AdHelper2.show(PlayVideoActivity.this, PlayVideoActivity.this);
                }
            }, 2500);
            return false;
        }
    }

    /**
     * Moves src to dst and then has the media scanner index dst. Missing parent folders are
     * created first. A rename is tried before any copy because, when both paths are on one
     * filesystem, it moves the file in one step; when it fails the bytes are copied instead.
     */
    public final void moveFile(File src, File dst) throws IOException {
        final ScanCompletedListener scanCompletedListener = new ScanCompletedListener();
        if (!dst.getParentFile().exists()) {
            dst.getParentFile().mkdirs();
        }
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        if (src.renameTo(dst)) {
            // The old path is spliced into the selection string inside single quotes, so a path
            // containing a quote skips this MediaStore delete to keep the clause well formed.
            if (!src.getPath().contains("'")) {
                getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data='" + src.getPath() + "'", null);
            }
        } else {
            // Rename failed, fall back to copying the file
            if (!dst.exists()) {
                // dst is created empty if absent; the output stream below opens it for writing.
                dst.createNewFile();
            }
            inChannel = new FileInputStream(src).getChannel();
            try {
                // The source is deleted only after the transfer returns. If anything throws, both
                // channels are closed, the partial dst is deleted, the source is kept and the
                // error reaches the caller without a scan.
                outChannel = new FileOutputStream(dst).getChannel();
                outChannel.transferFrom(inChannel, 0, inChannel.size());
                inChannel.close();
                src.delete();
            } catch (IOException e) {
                inChannel.close();
                if (outChannel != null) {
                    outChannel.close();
                }
                dst.delete();
                throw e;
            }
        }
        // Runs after either branch so the new location gets indexed; the listener only logs the
        // result.
        MediaScannerConnection.scanFile(this, new String[]{dst.getPath()}, null, scanCompletedListener);
        // On the copy path inChannel is already closed, and closing a closed channel has no
        // effect. When the copy succeeds, outChannel is closed only here.
        if (inChannel != null) {
            inChannel.close();
        }
        if (outChannel != null) {
            outChannel.close();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.hide_menu, menu);
        // Types other than 0 and 1 leave both items as the menu resource defines them.
        if (type == 0) {
            menu.findItem(R.id.menu_unhide).setVisible(true);
            menu.findItem(R.id.menu_delete).setVisible(true);
        } else if (type == 1) {
            menu.findItem(R.id.menu_unhide).setVisible(false);
            menu.findItem(R.id.menu_delete).setVisible(false);
        }
        return true;
    }

    @Override
    public final void onStop() {
        super.onStop();
        //pause the current player
        if (adapter.player != null) {
            adapter.player.pause();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removing the adapter destroys the pages still built, which releases their players.
        viewPager.setAdapter(null);
    }
}
