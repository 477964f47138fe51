/*
 * Forwards navigation bar changes to the held activity, but only if it is an ImmersiveActivity
 * that allows immersion.
 */
package app.immersive;

import android.app.Activity;

/**
 * 导航栏变化监听
 *
 */
public final class ActivityNavBarListener implements NavBarListener {
  public final Activity activity;

  public ActivityNavBarListener(Activity activity) {
    this.activity = activity;
  }

  @Override public final void onNavBarChanged(boolean isShow) {
    final Activity activity = this.activity;
    if (activity instanceof ImmersiveActivity
      && ((ImmersiveActivity) activity).isImmersiveAllowed()) {
      // The shown or hidden state is passed straight through as the immersive flag.
      ImmersiveHelper.setImmersive(isShow, activity);
    }
  }
}
