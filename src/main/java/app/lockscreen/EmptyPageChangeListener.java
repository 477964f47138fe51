/*
 * A ViewPager page-change listener whose three callbacks all have empty bodies, so attaching it
 * causes no reaction to scrolling or selection.
 */
package app.lockscreen;

import androidx.viewpager.widget.ViewPager;

public final class EmptyPageChangeListener implements ViewPager.OnPageChangeListener
{
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public final void onPageSelected(int position) {}

	@Override
	public final void onPageScrollStateChanged(int state) {}
}
