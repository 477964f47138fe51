package app.immersive;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * While its activity is started, reports on each configuration change whether the navigation bar
 * is hidden (enabled) or shown (disabled).
 */
public final class ActivityBroadcastWatcher {
    public final Activity activity;
    public final IntentFilter filter = new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED);
    public Receiver receiver;
    public Callback callback;

    public ActivityBroadcastWatcher(Activity activity) {
        this.activity = activity;
    }

    public interface Callback {
        void onEnabled();

        void onDisabled();
    }

    public final class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (callback == null) {
                return;
            }
            if (NavBarObserver.isNavBarHidden(activity)) {
                callback.onEnabled();
            } else {
                callback.onDisabled();
            }
        }
    }
}
