/*
 * Ties the video viewer's pager to its chrome: selecting a page puts that item's name from the
 * static mediaItems list into titleView. Every scroll callback shows the support action bar and
 * stores the reported page index in the static ShowVideoActivity.position.
 */
package app.lockscreen;

import com.calculator.lock.hide.photo.video.activity.ShowVideoActivity;
import com.calculator.lock.hide.photo.video.lib.editors.ViewPagerCustom;

public final class VideoPageListener implements ViewPagerCustom.OnPageChangeListener {
    public final ShowVideoActivity activity;

    public VideoPageListener(ShowVideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {}

    @Override
    public final void onPageSelected(int position) {
        // Position must index the static mediaItems list.
        String title = ShowVideoActivity.mediaItems.get(position).name;
        activity.titleView.setText(title);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        activity.getSupportActionBar().show();
        ShowVideoActivity.position = position;
    }
}
