/*
 * Static pass-through helpers: given a RewardedInterstitialAdApi, each returns the builder that
 * object creates, one for loading and one for showing.
 */
package ads;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.RewardedInterstitialAdApi;

public final class RewardedInterstitialAdConfigs {
  public static Ad.LoadConfigBuilder loadConfig(RewardedInterstitialAdApi rewardedInterstitialAd) {
    return rewardedInterstitialAd.buildLoadAdConfig();
  }

  public static FullScreenAd.ShowConfigBuilder showConfig(RewardedInterstitialAdApi rewardedInterstitialAd) {
    return rewardedInterstitialAd.buildShowAdConfig();
  }
}
