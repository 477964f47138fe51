/*
 * Uses activity lifecycle callbacks to wire two per-activity listeners. On create, the shared
 * NavBarObserver is pointed at the new activity, registered at most once for a ROM-dependent
 * navigation bar setting URI, and given a listener for that activity; on destroy of that same
 * activity it is released. On start, a broadcast watcher is registered whose callbacks dispatch
 * immersive changes to the activity, and on stop of the watched activity it is unregistered. Only
 * one observer and one watcher are held at a time, so a newer activity replaces an older one's
 * state.
 */
package app.immersive;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Activity 开启/关闭 监听器
 *
 */

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
  public NavBarObserver navObserver;
  public ActivityNavBarListener navListener;
  public ActivityBroadcastWatcher activityWatcher;

  @Override public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    // When unsupported, nothing is registered, and onActivityDestroyed returns early for the same
    // reason.
    if (!NavBarObserver.isSupported()) return;
    // The observer is a singleton, so any state left by a different activity is released before
    // the fields are overwritten.
    if (!Objects.equals(navObserver != null ? navObserver.activity : null, activity)) releaseObserver();
    navListener = new ActivityNavBarListener(activity);
    NavBarObserver observer = NavBarObserver.Holder.INSTANCE;
    observer.activity = activity;
    observer.context = activity.getApplicationContext();
    // The registered flag keeps repeated creates from registering the same observer twice.
    if (activity.getContentResolver() != null && !observer.registered) {
      Uri uri = null;
      // A non-empty version-name property selects the global force_fsg_nav_bar setting. Otherwise,
      // the min nav bar setting is read from the system table or the global table, depending on
      // usesSystemSettings.
      if (!TextUtils.isEmpty(RomUtils.getSystemProperty("ro.miui.ui.version.name"))) {
        uri = Settings.Global.getUriFor("force_fsg_nav_bar");
      } else if (RomUtils.hasMinNavBarSetting()) {
        if (!RomUtils.usesSystemSettings()) {
          uri = Settings.Global.getUriFor("navigationbar_is_min");
        } else {
          uri = Settings.System.getUriFor("navigationbar_is_min");
        }
      }
      // With no URI nothing is observed, but the listener is still attached below.
      if (uri != null) {
        activity.getContentResolver().registerContentObserver(uri, true, observer);
        observer.registered = true;
      }
    }
    final ActivityNavBarListener listener = navListener;
    if (listener != null) {
      if (observer.listeners == null) observer.listeners = new ArrayList<>();
      // The contains check prevents duplicate listeners when the same listener is added again.
      if (!observer.listeners.contains(listener)) observer.listeners.add(listener);
    }
    this.navObserver = observer;
  }
  @Override public final void onActivityDestroyed(Activity activity) {
    if (!NavBarObserver.isSupported()) return;
    if (!Objects.equals(navObserver != null ? navObserver.activity : null, activity)) return;
    releaseObserver();
  }
  public final void releaseObserver() {
    final NavBarObserver observer = navObserver;
    if (observer != null) {
      observer.context.getContentResolver().unregisterContentObserver(observer);
      final ActivityNavBarListener listener = navListener;
      if (observer.registered) {
        observer.context.getContentResolver().unregisterContentObserver(observer);
        // Clearing the flag lets the next onActivityCreated register the observer again.
        observer.registered = false;
      }
      observer.context = null;
      if (listener != null) {
        ArrayList<NavBarListener> listeners = observer.listeners;
        if (listeners != null) listeners.remove(listener);
      }
    }
    // Nulling both fields turns a second call into a no-op, because the observer check then fails.
    navObserver = null;
    navListener = null;
  }

  @Override public final void onActivityStarted(Activity activity) {
    // A watcher left from another activity is unregistered from that activity before it is
    // replaced.
    if (!Objects.equals(activityWatcher != null ? activityWatcher.activity : null, activity)) {
      final ActivityBroadcastWatcher current = activityWatcher;
      if (current != null && current.receiver != null) {
        current.activity.unregisterReceiver(current.receiver);
      }
      activityWatcher = null;
    }
    ActivityBroadcastWatcher watcher = new ActivityBroadcastWatcher(activity);
    // The callbacks capture the started activity, so broadcasts always reach the activity that
    // registered them.
    watcher.callback = new ActivityBroadcastWatcher.Callback() {
      @Override
      public final void onEnabled() {
        dispatchImmersive(activity, true);
      }
      @Override
      public final void onDisabled() {
        dispatchImmersive(activity, false);
      }
    };
    watcher.receiver = watcher.new Receiver();
    watcher.activity.registerReceiver(watcher.receiver, watcher.filter);
    activityWatcher = watcher;
  }
  @Override public final void onActivityStopped(Activity activity) {
    // Only the watched activity's stop tears the watcher down; stops of other activities leave it
    // in place.
    if (Objects.equals(activityWatcher != null ? activityWatcher.activity : null, activity)) {
      final ActivityBroadcastWatcher current = activityWatcher;
      if (current != null && current.receiver != null) {
        current.activity.unregisterReceiver(current.receiver);
      }
      activityWatcher = null;
    }
  }

  @Override public final void onActivityResumed(Activity activity) {}
  @Override public final void onActivityPaused(Activity activity) {}
  @Override public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

  /**
   * ImmersiveActivity is tested first, and only it gets the FLAG_SECURE check. Other
   * ImmersiveCallback activities always get the change, and any other activity is ignored.
   */
  private void dispatchImmersive(Activity activity, boolean isImmersive) {
    if (activity instanceof ImmersiveActivity) {
      // windows marked FLAG_SECURE are left alone
      if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) == 0) {
        ((ImmersiveActivity) activity).onImmersiveChanged(activity, isImmersive);
      }
    } else if (activity instanceof ImmersiveCallback) {
      ((ImmersiveCallback) activity).onImmersiveChanged(activity, isImmersive);
    }
  }
}
