package ads;

import android.app.Activity;

/**
 * Ad hooks of the list screens and the "show an interstitial, then continue" step.
 */
public class AdHelper2 {
    public final AdHelper adLoader = new AdHelper();

    /** The screen's list has items. */
    public void onListNotEmpty() {
    }

    /** The screen's list is empty. */
    public void onListEmpty() {
    }

    /** Shows the cached interstitial over the activity, if one has filled. */
    public static void show(Activity activity, Activity owner) {
        // TODO(issue 4)
    }

    /** Shows the cached interstitial, then calls the listener; at once when none has filled. */
    public static void show(Activity activity, AdCloseListener listener) {
        // TODO(issue 4)
        listener.onAdClosed();
    }
}
