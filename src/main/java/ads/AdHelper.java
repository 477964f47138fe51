package ads;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calculator.lock.hide.photo.video.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * Loads a native or banner ad into a screen's container and keeps the shared interstitial.
 */
public class AdHelper {
    /** The interstitial loaded for the next "show", or null when none has filled. */
    public static Object interstitialAd;
    /** The ad's layout, made at each load (its media_view holds the ad); put in the container once an ad fills. */
    public View adView;
    /** The container of the last load, or null when the screen has none. */
    public FrameLayout container;

    /**
     * Loads an ad of the given layout (1 small, 2 banner height, 3 full native, 4 home) into the
     * container, or into the screen's ads_container when it is null; with no fill the container is hidden.
     */
    public void loadAd(Activity activity, FrameLayout container, int type) {
        if (container == null) {
            container = activity.findViewById(R.id.ads_container);
        }
        final FrameLayout target = container;
        this.container = target;
        final AdView view = new AdView(activity);
        view.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        view.setAdSize(type == 2 ? AdSize.BANNER : AdSize.MEDIUM_RECTANGLE);
        adView = LayoutInflater.from(activity).inflate(R.layout.ad_native, target, false);
        ((ViewGroup) adView.findViewById(R.id.media_view)).addView(view);
        view.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (target != null) {
                    target.removeAllViews();
                    target.addView(adView);
                    target.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                if (target != null) {
                    target.setVisibility(View.GONE);
                }
            }
        });
        view.loadAd(new AdRequest.Builder().build());
    }
}
