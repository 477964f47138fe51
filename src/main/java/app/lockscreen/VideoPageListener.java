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
    public final void onPageScrollStarted() {}

    @Override
    public final void onPageSelected(int position) {
        // Position must index the static videoItems list.
        String title = ShowVideoActivity.videoItems.get(position).title;
        activity.titleView.setText(title);
    }

    @Override
    public final void onPageChanged(int position) {
        activity.p().u();
        ShowVideoActivity.position = position;
    }
}
