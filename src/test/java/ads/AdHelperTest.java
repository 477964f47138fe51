package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {

    @Test
    public void noFillHidesContainerAndContinuesAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdHelper2 adHelper = new AdHelper2();

        adHelper.adLoader.loadAd(activity, container, 1);
        adHelper.onListNotEmpty();
        // When no ad is filled, the container must be hidden and the ad view left detached.
        assertEquals(View.GONE, container.getVisibility());
        assertNull(adHelper.adLoader.adView.getParent());
        // a screen without ads_container is left alone
        new AdHelper2().adLoader.loadAd(activity, null, 2);

        AdHelper.interstitialAd = null;
        AdHelper2.show(activity, activity);
        final boolean[] closed = {false};
        // closed is checked right after show returns, so with no interstitial the callback must
        // run synchronously.
        AdHelper2.show(activity, () -> closed[0] = true);
        assertTrue(closed[0]);
    }
}
