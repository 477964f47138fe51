package app.lockscreen;

import com.calculator.lock.hide.photo.video.activity.PlayVideoActivity;
import com.calculator.lock.hide.photo.video.lib.editors.ViewPagerCustom;

/**
 * Keeps PlayVideoActivity.position on the shown page and pauses the player when the page changes.
 */
public final class PlayVideoPageListener implements ViewPagerCustom.OnPageChangeListener {
    public final PlayVideoActivity activity;

    public PlayVideoPageListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        PlayVideoActivity.position = position;
        if (activity.adapter.player != null) {
            activity.adapter.player.pause();
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
