package app.model;

/**
 * Intruder-photo setting, stored as JSON under "CAMERA_INFO": which camera takes the picture and
 * after how many wrong passcodes.
 */
public class CameraInfo {
    /** "0" = back, "1" = front. */
    public String cameraId;
    public String name;
    /** Wrong passcodes before the picture is taken. */
    public int time;

    public CameraInfo() {
    }

    public CameraInfo(String cameraId, String name) {
        this.cameraId = cameraId;
        this.name = name;
    }
}
