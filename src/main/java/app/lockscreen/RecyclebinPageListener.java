package app.lockscreen;

import com.calculator.lock.hide.photo.video.activity.ShowRecyclebinActivity;
import com.calculator.lock.hide.photo.video.lib.editors.ViewPagerCustom;

public final class RecyclebinPageListener implements ViewPagerCustom.OnPageChangeListener {
    public final ShowRecyclebinActivity activity;

    public RecyclebinPageListener(ShowRecyclebinActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStarted() {}

    @Override
    public final void onPageSelected(int position) {}

    /**
     * Position must be a valid index into the static recyclebinItems list; title and
     * currentPosition update only here, not in onPageSelected.
     */
    @Override
    public final void onPageChanged(int position) {
        activity.setTitle(ShowRecyclebinActivity.recyclebinItems.get(position).title);
        ShowRecyclebinActivity.currentPosition = position;
    }
}
