/*
 * Callback through which ActivityTracker delivers immersive-state changes to activities.
 */
package app.immersive;

import android.app.Activity;

/**
 * 沉浸式状态改变回调
 *
 */
public interface ImmersiveCallback {
  void onImmersiveChanged(Activity activity, boolean isImmersive);
}
