package ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Loads a native or banner ad into a screen's container and keeps the shared interstitial.
 */
public class AdHelper {
    /** The interstitial loaded for the next "show", or null when none has filled. */
    public static Object interstitialAd;
    /** The ad view of the last load that filled, or null. */
    public View adView;

    /**
     * Loads an ad of the given layout (1 small, 2 banner height, 3 full native, 4 home) into the
     * container, or into the screen's ads_container when it is null; with no fill the container is hidden.
     */
    public void loadAd(Activity activity, FrameLayout container, int type) {
        // TODO(issue 4): ask the ad stand-in
    }
}
