package callbacks;

import java.util.TreeMap;

/**
 * Told by {@link capture.CameraController} about the intruder picture: each saved picture, then the end of the capture
 * (an empty map when no camera could take one).
 */
public interface CameraCallback {
    void onPictureSaved(String fileName, byte[] data);

    void onCaptureDone(TreeMap<String, byte[]> pictures);
}
