package capture;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.TreeMap;

import app.constants.AppConstants;
import app.model.CameraInfo;
import app.util.PrefsHelper;
import callbacks.CameraCallback;

/**
 * Takes the intruder picture with the camera chosen in CAMERA_INFO and stores it twice: as the preview of the setup
 * screen ("<cameraId>_pic.jpg" in the files dir) and as an "Intruder_<time>.jpg" file in the intruder folder.
 */
public class CameraController {
    public final Activity activity;

    public CameraController(Activity activity) {
        this.activity = activity;
    }

    public void takePictures(final CameraCallback callback) {
        final TreeMap<String, byte[]> pictures = new TreeMap<>();
        String cameraId = "1";
        String json = PrefsHelper.getString(activity, "CAMERA_INFO");
        if (json != null) {
            CameraInfo cameraInfo = new Gson().fromJson(json, CameraInfo.class);
            if (cameraInfo != null && cameraInfo.cameraId != null) {
                cameraId = cameraInfo.cameraId;
            }
        }
        final String id = cameraId;
        if (Integer.parseInt(id) >= Camera.getNumberOfCameras()) {
            callback.onCaptureDone(pictures);
            return;
        }
        try {
            Camera camera = Camera.open(Integer.parseInt(id));
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    cam.release();
                    File intruderDir = new File(AppConstants.intruderPath);
                    intruderDir.mkdirs();
                    File picture = new File(intruderDir, "Intruder_" + System.currentTimeMillis() + ".jpg");
                    try {
                        write(new File(activity.getFilesDir(), id + "_pic.jpg"), data);
                        write(picture, data);
                        pictures.put(picture.getAbsolutePath(), data);
                        callback.onPictureSaved(picture.getAbsolutePath(), data);
                    } catch (IOException e) {
                        Log.e("CameraController", "cannot store the picture", e);
                    }
                    callback.onCaptureDone(pictures);
                }
            });
        } catch (IOException | RuntimeException e) {
            Log.e("CameraController", "camera " + id + " cannot take a picture", e);
            callback.onCaptureDone(pictures);
        }
    }

    static void write(File file, byte[] data) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }
}
