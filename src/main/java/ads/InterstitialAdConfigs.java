/*
 * Static helpers that ask an InterstitialAdApi for its load-config and show-config builders and
 * return them unchanged.
 */
package ads;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.InterstitialAdApi;

public final class InterstitialAdConfigs {
  public static Ad.LoadConfigBuilder loadConfig(InterstitialAdApi interstitialAd) {
    return interstitialAd.buildLoadAdConfig();
  }

  public static FullScreenAd.ShowConfigBuilder showConfig(InterstitialAdApi interstitialAd) {
    return interstitialAd.buildShowAdConfig();
  }
}
