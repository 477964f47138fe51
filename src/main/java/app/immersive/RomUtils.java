package app.immersive;

import android.text.TextUtils;

/**
 * ROM checks for the navigation-bar setting.
 */
public final class RomUtils {
    private RomUtils() {
    }

    /** The system property's value, or "" when it is unset or cannot be read. */
    public static String getSystemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Object value = properties.getMethod("get", String.class, String.class).invoke(null, key, "");
            return value == null ? "" : (String) value;
        } catch (Exception e) {
            return "";
        }
    }

    /** EMUI has the "navigationbar_is_min" setting. */
    public static boolean hasMinNavBarSetting() {
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"));
    }

    /** EMUI 3 keeps that setting in Settings.System, later versions in Settings.Global. */
    public static boolean usesSystemSettings() {
        return getSystemProperty("ro.build.version.emui").contains("EmotionUI_3");
    }
}
