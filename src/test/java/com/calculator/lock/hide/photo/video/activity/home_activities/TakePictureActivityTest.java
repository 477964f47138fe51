package com.calculator.lock.hide.photo.video.activity.home_activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Spinner;


import com.calculator.lock.hide.photo.video.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.model.CameraInfo;
import app.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class TakePictureActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grant() {
        // Granted up front so the screen opens without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void saveStoresCameraAndAttemptCount() {
        TakePictureActivity activity = Robolectric.buildActivity(TakePictureActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) activity.findViewById(R.id.spinner_camera)).setSelection(1);
        ((Spinner) activity.findViewById(R.id.spinner_time)).setSelection(2);
        // Camera position 1 saves id "1" under the front name. Time position 2 saves 3, so each
        // time position stores its value plus one.
        activity.findViewById(R.id.tvSave).performClick();

        CameraInfo saved = new Gson().fromJson(PrefsHelper.getString(app, "CAMERA_INFO"), CameraInfo.class);
        assertEquals("1", saved.cameraId);
        assertEquals(app.getString(R.string.front), saved.name);
        assertEquals(3, saved.time);
        assertEquals(app.getString(R.string.save_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reopenedScreenRestoresChoiceAndPreviewsLastPicture() throws Exception {
        CameraInfo info = new CameraInfo("1", "front");
        info.time = 2;
        PrefsHelper.putString(app, "CAMERA_INFO", new Gson().toJson(info));
        // The preview is read from "<cameraId>_pic.jpg" in the files folder; here that is
        // "1_pic.jpg".
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "1_pic.jpg"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        TakePictureActivity activity = Robolectric.buildActivity(TakePictureActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ((Spinner) activity.findViewById(R.id.spinner_camera)).getSelectedItemPosition());
        // A saved time of 2 selects the item "2".
        assertEquals("2", ((Spinner) activity.findViewById(R.id.spinner_time)).getSelectedItem());
        assertNotNull(((ImageView) activity.findViewById(R.id.imgTakePicture)).getDrawable());
    }

    @Test
    public void unreadablePreviewLeavesScreenUsable() {
        CameraInfo info = new CameraInfo("0", "back");
        info.time = 1;
        PrefsHelper.putString(app, "CAMERA_INFO", new Gson().toJson(info));
        // A directory at the preview path cannot be read as an image. The screen must still open
        // and save.
        new File(app.getFilesDir(), "0_pic.jpg").mkdir();

        TakePictureActivity activity = Robolectric.buildActivity(TakePictureActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tvSave).performClick();
        assertTrue(activity.isFinishing());
    }
}
