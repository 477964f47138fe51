package camera;

/**
 * Created by the calculator before each evaluation; it holds no state.
 */
public class CameraSession {
    public CameraSession() {
    }
}
