/*
 * Base activity that can enter immersive mode at creation and applies each dispatched immersive
 * change through ImmersiveHelper. Both opt-in hooks return false, so subclasses must override them
 * to get any immersion at create time.
 */
package app.immersive;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/*
 * 沉浸式全面屏处理 Activity
 *
 */
public abstract class ImmersiveActivity extends AppCompatActivity implements ImmersiveCallback {
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 传统沉浸(Android O 以下) 或 导航栏已隐藏
    if ((needsLegacyImmersive() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
      || (isImmersiveAllowed() && NavBarObserver.isNavBarHidden(this))) {
      ImmersiveHelper.setImmersive(true, this);
    }
  }

  // 系统分发 沉浸 状态改变
  @Override public void onImmersiveChanged(Activity activity, boolean isImmersive) {
    // No isImmersiveAllowed check is made here, so dispatched changes apply even when immersion is
    // not allowed.
    ImmersiveHelper.setImmersive(isImmersive, activity);
  }

  // 是否支持沉浸式全面屏(默认: false)
  public boolean isImmersiveAllowed() { return false; }

  // 是否需要传统沉浸(默认不需要: false)
  public boolean needsLegacyImmersive() { return false; }
}
