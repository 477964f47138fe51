package app.immersive;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Watches the ROM setting that hides the navigation bar (MIUI "force_fsg_nav_bar", EMUI
 * "navigationbar_is_min") and tells its listeners whether the bar shows.
 */
public final class NavBarObserver extends ContentObserver {
    public Activity activity;
    public Context context;
    public boolean registered;
    public ArrayList<NavBarListener> listeners;

    private NavBarObserver() {
        super(new Handler(Looper.getMainLooper()));
    }

    public static final class Holder {
        public static final NavBarObserver INSTANCE = new NavBarObserver();
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean isNavBarHidden(Context context) {
        return navBarSetting(context) == 1;
    }

    private static int navBarSetting(Context context) {
        ContentResolver resolver = context.getContentResolver();
        if (!TextUtils.isEmpty(RomUtils.getSystemProperty("ro.miui.ui.version.name"))) {
            return Settings.Global.getInt(resolver, "force_fsg_nav_bar", 0);
        }
        if (RomUtils.hasMinNavBarSetting()) {
            return RomUtils.usesSystemSettings()
                    ? Settings.System.getInt(resolver, "navigationbar_is_min", 0)
                    : Settings.Global.getInt(resolver, "navigationbar_is_min", 0);
        }
        return 0;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (context == null || listeners == null) {
            return;
        }
        boolean isShow = navBarSetting(context) != 1;
        for (NavBarListener listener : new ArrayList<>(listeners)) {
            listener.onNavBarChanged(isShow);
        }
    }
}
