/*
 * Runs the home screen. onCreate builds a two-column grid from three parallel six-entry lists
 * (labels, backgrounds, icons) and hands them, with a HomeCallback, to HomeAdapter; the web and
 * settings views go through onClick. Photos, videos, files and the recycle bin each open through
 * their own open method, and all four share openCount to show an interstitial on every second
 * opening. The static pendingAction picks which of those methods runs when the storage-permission
 * launcher returns, and onRequestPermissionsResult maps the same request codes to their screens.
 */
package com.calculator.lock.hide.photo.video.activity.home_activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.webview.BrowserActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.AdHelper2;
import app.lockscreen.BaseActivity;
import app.util.HomeAdapter;
import app.util.PrefsHelper;
import app.constants.AppConstants;
import dialog.ExitDialog;
import dialog.RateDialog;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code of the screen to open once storage access comes back. The permission launcher
     * acts only on 800, 801, 802 and 805. Being static, it is shared by every instance.
     */
    public static int pendingAction;

    /**
     * Shared counter for the four open methods. Starting at 1 means the first opening shows no
     * interstitial and the second does (2 % 2 == 0).
     */
    public int openCount = 1;
    public int noteOpenCount;
    public AdHelper2 adManager = new AdHelper2();

    public interface HomeCallback {
    }

    /** The home grid's tile callback; HomeAdapter reaches this activity through it. */
    public final class HomeClickHandler implements HomeCallback {
        /**
         * Captures the enclosing activity, so code that holds only the callback can reach it.
         */
        public final MainActivity activity = MainActivity.this;
    }

    public HomeCallback callback;
    /**
     * The result code is ignored and the permission is checked again. A user who comes back
     * without granting access therefore opens nothing.
     */
    public ActivityResultLauncher<Intent> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (hasStoragePermission(this)) {
                    switch (pendingAction) {
                        case 800:
                            openPhotoActivity();
                            break;
                        case 801:
                            openVideoActivity();
                            break;

                        case 802:
                            openFileActivity();
                            break;

                        case 805:
                            openRecycleBin();
                            break;
                    }
                }
            });

    /**
     * Starts the photo, video and file screens, so MainActivityRateHost runs each time the user
     * returns from one of them.
     */
    public ActivityResultLauncher<Intent> rateLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MainActivityRateHost());

    /**
     * Result callback for rateLauncher that offers the rating dialog on every return while the
     * "rate" preference is false.
     */
    public final class MainActivityRateHost implements ActivityResultCallback<ActivityResult> {
        public final MainActivity activity = MainActivity.this;

        @Override
        public void onActivityResult(ActivityResult result) {
            // The flag defaults to false, so the dialog is built again on every return until the
            // preference holds true.
            if (!PrefsHelper.getBoolean(MainActivity.this, "rate", false)) {
                RateDialog.RateDialogBuilder rateDialogBuilder = new RateDialog.RateDialogBuilder(MainActivity.this);
                rateDialogBuilder.threshold = 5.0F;
                rateDialogBuilder.dismissListener = new DismissRateListener();
                rateDialogBuilder.reviewListener = new ReviewRequestListener(this);
                rateDialogBuilder.thanksListener = new RateThanksListener(this);
                new RateDialog(MainActivity.this, rateDialogBuilder).show();
            }
        }
    }

    /**
     * On Android 11 (R) and later, only all-files access counts. On 6.0 through 10, both runtime
     * read and write must be granted. Below 6.0 it returns true, because permissions there are
     * granted at install.
     */
    public static boolean hasStoragePermission(MainActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int readPermission = ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE");
                int writePermission = ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
                return readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED;
            }
            return true;
        }
    }


    /**
     * Starts the photo screen through rateLauncher, then on even counts clears
     * BaseActivity.interstitialAd before calling AdHelper2.show. Example: openCount 2 shows an ad
     * and becomes 3, so the next call skips the ad.
     */
    public final void openPhotoActivity() {
        Intent intent = new Intent(this, PhotoActivity.class);
        rateLauncher.launch(intent);
        if (openCount % 2 == 0) {
            BaseActivity.interstitialAd = null;
            AdHelper2.show(this, this);
        }
        openCount++;
    }

    /**
     * Same flow as openPhotoActivity, for the video screen, and it advances the same counter.
     */
    public final void openVideoActivity() {
        Intent intent = new Intent(this, VideoActivity.class);
        rateLauncher.launch(intent);
        if (openCount % 2 == 0) {
            BaseActivity.interstitialAd = null;
            AdHelper2.show(this, this);
        }
        openCount++;
    }

    /**
     * Same flow as openPhotoActivity, for the file screen.
     */
    public final void openFileActivity() {
        Intent intent = new Intent(this, FileActivity.class);
        rateLauncher.launch(intent);
        if (openCount % 2 == 0) {
            BaseActivity.interstitialAd = null;
            AdHelper2.show(this, this);
        }
        openCount++;
    }

    /**
     * Uses plain startActivity, so returning from the recycle bin does not reach the rating
     * callback. The ad counter is still shared with the other three.
     */
    public final void openRecycleBin() {
        startActivity(new Intent(this, RecycleBinActivity.class));
        if (openCount % 2 == 0) {
            BaseActivity.interstitialAd = null;
            AdHelper2.show(this, this);
        }
        openCount++;
    }

    /**
     * Called by onRequestPermissionsResult when a known request code fails its grant check.
     */
    public final void showPermissionDenied() {
        Toast.makeText(this, getString(R.string.you_need_permission), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onBackPressed() {
        // Back opens the exit dialog, which receives adManager, instead of finishing the activity
        // directly.
        new ExitDialog(this, adManager).show();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // rl_web opens the browser and setting_item opens settings. Any other id does nothing
        // beyond BaseActivity's handling.
        if (id != R.id.rl_web) {
            if (id == R.id.setting_item) {
                startActivity(new Intent(this, SettingActivity.class));
            }
            return;
        }
        startActivity(new Intent(this, BrowserActivity.class));
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (prefs != null) {
            prefs.getInt("TUTORIAL_HIDE_MAIN", 0);
        }

        findViewById(R.id.rl_web).setOnClickListener(this);

        ((TextView) findViewById(R.id.tvMsgReset)).setText(getString(R.string.reset_pass) + " " + AppConstants.RESET_CODE + " " + getString(R.string.reset_pass2));
        // The labels, backgrounds and icons lists are parallel: index i of each describes the same
        // tile. All three must keep the same length and order when a tile is added or moved.
        ArrayList<String> hiddenFunctions = new ArrayList<>(Arrays.asList(
                getString(R.string.photos),
                getString(R.string.videos),
                getString(R.string.file),
                "AppLock",
                getString(R.string.notes),
                getString(R.string.recycle_bin)
        ));

        ArrayList<Integer> backgrounds = new ArrayList<>(Arrays.asList(
                R.drawable.bg_11,
                R.drawable.bg_12,
                R.drawable.bg_13,
                R.drawable.bg_14,
                R.drawable.bg_15,
                R.drawable.bg_16
        ));

        ArrayList<Integer> icons = new ArrayList<>(Arrays.asList(
                R.drawable.ic_image,
                R.drawable.ic_film,
                R.drawable.ic_files,
                0,
                R.drawable.ic_notes,
                R.drawable.ic_recycle_bin
        ));

        // Created before the adapter, because the adapter takes it in its constructor.
        this.callback = new HomeClickHandler();

        RecyclerView homeRecyclerView = findViewById(R.id.recycleview);
        homeRecyclerView.setLayoutManager(new GridLayoutManager(this.getApplicationContext(), 2));
        homeRecyclerView.setAdapter(new HomeAdapter(hiddenFunctions, backgrounds, icons, this.callback));

        findViewById(R.id.setting_item).setOnClickListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Starts an ad load on every resume, not only the first.
        adManager.adLoader.loadAd(this, null, 4);

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request codes 800–805 each open their screen when the first two results are granted. 803
        // and 804 also open contacts and notes, which the launcher callback does not handle. A
        // known code that fails falls through to the denied toast, while an unknown code returns
        // silently.
        switch (requestCode) {
            case 800:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openPhotoActivity();
                    return;
                }
                break;

            case 801:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openVideoActivity();
                    return;
                }
                break;

            case 802:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openFileActivity();
                    return;
                }
                break;

            case 805:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openRecycleBin();
                    return;
                }
                break;
            case 803:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(this, ContactActivity.class));
                    return;
                }
                break;
            case 804:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(this, NoteActivity.class));
                    return;
                }
                break;
            default:
                return;
        }
        showPermissionDenied();
    }
}
