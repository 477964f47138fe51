/*
 * Static wrappers over the default SharedPreferences for reading and writing booleans and strings.
 * Reads fall back to the given default, or to null, when no preferences object is returned; writes
 * are skipped in that case.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public final class PrefsHelper {
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return defaultSharedPreferences != null ? defaultSharedPreferences.getBoolean(key, defaultValue) : defaultValue;
    }

    public static boolean isFirstLaunch(Context context) {
        // An absent key counts as a first launch; it reads false only after something stores false
        // under it.
        return getBoolean(context, "key.KEY_FIRST_LAUNCH_3", true);
    }

    public static String getString(Context context, String key) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns null both when the key is absent and when no preferences object exists.
        return defaultSharedPreferences != null ? defaultSharedPreferences.getString(key, null) : null;
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (defaultSharedPreferences != null) {
            SharedPreferences.Editor edit = defaultSharedPreferences.edit();
            edit.putBoolean(key, value);
            // commit writes synchronously, and its success result is ignored.
            edit.commit();
        }
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A null or empty key makes this a no-op. A null value is passed through, which
        // SharedPreferences treats as removing the key.
        if (defaultSharedPreferences != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor edit = defaultSharedPreferences.edit();
            edit.putString(key, value);
            edit.commit();
        }
    }
}
