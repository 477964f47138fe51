/*
 * Screen for choosing which camera and which time value the capture feature uses, and for showing
 * the stored picture for the saved camera. onCreate fills the time spinner with 1 to 5 and the
 * camera spinner with back ("0") and front ("1"). onResume requests any missing storage or camera
 * permissions. In a posted task it restores the saved choice from the CAMERA_INFO JSON and shows
 * the matching picture, rotated by its EXIF orientation. Saving writes the choice back to
 * CAMERA_INFO, which SettingActivity needs to keep its capture switch on.
 */
package com.calculator.lock.hide.photo.video.activity.home_activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;

import ads.AdHelper;
import app.lockscreen.BaseActivity;
import com.calculator.lock.hide.photo.video.R;
import com.google.gson.Gson;
import app.util.CameraSpinnerAdapter;
import app.util.PrefsHelper;
import app.util.TimeSpinnerAdapter;
import androidx.core.content.ContextCompat;
import exif.ExifReader;
import app.model.CameraInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TakePictureActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Same set SettingActivity checks. onResume requests the missing ones under request code 1.
     */
    public static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    /**
     * The choice being edited. It is replaced by the spinner item on save and by the stored JSON
     * in onResume.
     */
    public CameraInfo cameraInfo;
    public ArrayList<CameraInfo> cameraItems = new ArrayList<>();
    public ImageView pictureView;
    public Spinner cameraSpinner;
    public Spinner timeSpinner;
    /**
     * Time choices as strings. Position i holds the value i + 1, which onResume relies on when
     * restoring.
     */
    public ArrayList<String> timeItems = new ArrayList<>();

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tvSave) {
            this.cameraInfo = (CameraInfo) this.cameraSpinner.getSelectedItem();
            String str = (String) this.timeSpinner.getSelectedItem();
            // The selected string parses to a value from 1 to 5 and is set on the CameraInfo taken
            // from the spinner. For example, choosing "3" stores time 3.
            this.cameraInfo.time = Integer.parseInt(str);
            // Overwrites any earlier saved settings with the whole object, camera id included.
            PrefsHelper.putString(this, "CAMERA_INFO", new Gson().toJson(this.cameraInfo));
            Toast.makeText(this, getString(R.string.save_successfully), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_take_picture);
        this.pictureView = findViewById(R.id.imgTakePicture);
        this.timeSpinner = findViewById(R.id.spinner_time);
        this.cameraSpinner = findViewById(R.id.spinner_camera);
        String[] times = {"1", "2", "3", "4", "5"};
        for (int i = 0; i < 5; i++) {
            this.timeItems.add(times[i]);
        }
        TimeSpinnerAdapter timeSpinnerAdapter = new TimeSpinnerAdapter(this, this.timeItems, 1);
        this.timeSpinner.setAdapter(timeSpinnerAdapter);
        // Starts at position 0, which is time 1, until onResume restores a saved value.
        this.timeSpinner.setSelection(0);
        findViewById(R.id.tvSave).setOnClickListener(this);
        this.cameraItems.clear();
        // Each camera id equals its list position ("0" at 0, "1" at 1). This lets onResume select
        // an item by parsing the id.
        this.cameraItems.add(new CameraInfo("0", getString(R.string.back)));
        this.cameraItems.add(new CameraInfo("1", getString(R.string.front)));
        CameraSpinnerAdapter cameraSpinnerAdapter = new CameraSpinnerAdapter(this, this.cameraItems);
        this.cameraSpinner.setAdapter(cameraSpinnerAdapter);

        new AdHelper().loadAd(this, null, 1);
    }

    @Override
    public final void onRequestPermissionsResult(int i, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(i, permissions, grantResults);
        // Only request code 1 is handled. An empty result, which Android returns when the request
        // is cancelled, is ignored.
        if (i == 1 && grantResults.length > 0) {
            for (int i2 = 0; i2 < grantResults.length; i2++) {
                // Each denied permission shows its own toast and calls finish.
                if (grantResults[i2] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, getString(R.string.you_need_permission), Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        List<String> missing = new ArrayList<>();
        for (String permission : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // If everything is already granted, no request is made.
        if (!missing.isEmpty()) {
            requestPermissions(missing.toArray(new String[0]), 1);
        }
        // Posted to the main thread's queue, so the restore runs after onResume returns.
        new Handler().post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                String json = PrefsHelper.getString(TakePictureActivity.this, "CAMERA_INFO");
                // With no stored settings, the spinners keep the defaults set in onCreate.
                if (json != null) {
                    TakePictureActivity.this.cameraInfo = new Gson().fromJson(json, CameraInfo.class);
                    if (TakePictureActivity.this.cameraInfo != null) {
                        // For example, id "1" selects position 1 (front), and time 3 selects
                        // position 2, because positions start at value 1.
                        TakePictureActivity.this.cameraSpinner.setSelection(Integer.parseInt(TakePictureActivity.this.cameraInfo.cameraId));
                        TakePictureActivity.this.timeSpinner.setSelection(TakePictureActivity.this.cameraInfo.time - 1);
                        // The picture file is named by camera id in app-private storage, for
                        // example "1_pic.jpg" for the front camera.
                        File file = new File(TakePictureActivity.this.getFilesDir() + "/" + TakePictureActivity.this.cameraInfo.cameraId + "_pic.jpg");
                        if (file.exists()) {
                            Bitmap decodeFile = BitmapFactory.decodeFile(file.getAbsolutePath());
                            ExifReader exifReader = null;
                            try {
                                // If the EXIF data cannot be read, the error is only logged.
                                // Orientation then stays 0 and the picture is shown as decoded.
                                exifReader = new ExifReader(file.getAbsolutePath());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            int orientation = 0;
                            ExifReader.Attribute attribute = exifReader == null ? null : exifReader.getAttribute("Orientation");
                            if (attribute != null) {
                                try {
                                    // The value is read with the file's own byte order.
                                    orientation = attribute.getIntValue(exifReader.byteOrder);
                                } catch (NumberFormatException e) {
                                    // unreadable value: orientation stays 0
                                }
                            }
                            // back camera ("0") rotates clockwise, front camera the other way
                            if (orientation == 3) {
                                // EXIF values 3, 6 and 8 stand for 180, 90 and 270 degrees. Any
                                // other value, including 0 when nothing was read, leaves the
                                // bitmap unrotated.
                                decodeFile = TakePictureActivity.rotateBitmap(decodeFile, "0".equals(TakePictureActivity.this.cameraInfo.cameraId) ? 180.0f : -180.0f);
                            } else if (orientation == 6) {
                                decodeFile = TakePictureActivity.rotateBitmap(decodeFile, "0".equals(TakePictureActivity.this.cameraInfo.cameraId) ? 90.0f : -90.0f);
                            } else if (orientation == 8) {
                                decodeFile = TakePictureActivity.rotateBitmap(decodeFile, "0".equals(TakePictureActivity.this.cameraInfo.cameraId) ? 270.0f : -270.0f);
                            }
                            TakePictureActivity.this.pictureView.setImageBitmap(decodeFile);
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns a new bitmap of the whole source, rotated by the given degrees. createBitmap sizes
     * the output to fit, so turning a 400x300 picture by 90 degrees gives 300x400. Filtering
     * smooths the rotated pixels.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
