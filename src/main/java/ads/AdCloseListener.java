package ads;

/**
 * Called when an interstitial has closed, or at once when there was none to show.
 */
public interface AdCloseListener {
    void onAdClosed();
}
