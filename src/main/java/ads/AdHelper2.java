package ads;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Ad hooks of the list screens and the "show an interstitial, then continue" step.
 */
public class AdHelper2 {
    public final AdHelper adLoader = new AdHelper();

    /** The screen's list has items: its ad container shows the ad, if one has filled. */
    public void onListNotEmpty() {
        if (adLoader.container != null && adLoader.adView != null && adLoader.adView.getParent() != null) {
            adLoader.container.setVisibility(View.VISIBLE);
        }
    }

    /** The screen's list is empty: its ad container is hidden. */
    public void onListEmpty() {
        if (adLoader.container != null) {
            adLoader.container.setVisibility(View.GONE);
        }
    }

    /** Shows the cached interstitial over the activity, if one has filled. */
    public static void show(Activity activity, Activity owner) {
        if (AdHelper.interstitialAd instanceof InterstitialAd) {
            InterstitialAd ad = (InterstitialAd) AdHelper.interstitialAd;
            AdHelper.interstitialAd = null;
            ad.show(activity);
        }
    }

    /** Shows the cached interstitial, then calls the listener; at once when none has filled. */
    public static void show(Activity activity, final AdCloseListener listener) {
        if (!(AdHelper.interstitialAd instanceof InterstitialAd)) {
            listener.onAdClosed();
            return;
        }
        InterstitialAd ad = (InterstitialAd) AdHelper.interstitialAd;
        AdHelper.interstitialAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                listener.onAdClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                listener.onAdClosed();
            }
        });
        ad.show(activity);
    }
}
