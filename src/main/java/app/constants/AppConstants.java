package app.constants;

import android.os.Environment;

/**
 * Vault folders (hidden, on external storage; each is created by the code that first writes into it),
 * the thumbnail size and the passcode-recovery code.
 */
public final class AppConstants {
    public static final String VAULT_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.CalculatorVault";
    public static final String PHOTO_FOLDER = VAULT_FOLDER + "/.photos";
    public static final String VIDEO_FOLDER = VAULT_FOLDER + "/.videos";
    public static final String RECYCLE_BIN_FOLDER = VAULT_FOLDER + "/.recyclebin";
    public static final String intruderPath = VAULT_FOLDER + "/.intruder";
    public static final String hiddenFilesPath = VAULT_FOLDER + "/.files";
    /** Thumbnail width and height in pixels. */
    public static final int thumbSize = 200;
    /** Typed on the calculator before "=", it starts the passcode recovery. */
    public static final String RESET_CODE = "123456789";

    private AppConstants() {
    }
}
