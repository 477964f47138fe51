/*
 * Static helpers returning the load-config and show-config builders produced by a
 * RewardedVideoAdApi, with no changes made.
 */
package ads;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.RewardedVideoAdApi;

public final class RewardedVideoAdConfigs {
  public static Ad.LoadConfigBuilder loadConfig(RewardedVideoAdApi rewardedVideoAd) {
    return rewardedVideoAd.buildLoadAdConfig();
  }

  public static FullScreenAd.ShowConfigBuilder showConfig(RewardedVideoAdApi rewardedVideoAd) {
    return rewardedVideoAd.buildShowAdConfig();
  }
}
