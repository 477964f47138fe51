/*
 * Keeps the recycle bin viewer in step with its pager: on page selection the activity title
 * becomes that item's name, and the shared static currentPosition records the index. Scroll and
 * scroll-state callbacks do nothing.
 */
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
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public final void onPageScrollStateChanged(int state) {}

    /**
     * Position must be a valid index into the static recyclebinItems list.
     */
    @Override
    public final void onPageSelected(int position) {
        activity.setTitle(ShowRecyclebinActivity.recyclebinItems.get(position).name);
        ShowRecyclebinActivity.currentPosition = position;
    }
}
