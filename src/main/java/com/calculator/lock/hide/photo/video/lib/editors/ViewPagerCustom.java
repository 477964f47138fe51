package com.calculator.lock.hide.photo.video.lib.editors;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The video pagers' ViewPager; its OnPageChangeListener is ViewPager's.
 */
public class ViewPagerCustom extends ViewPager {
    public ViewPagerCustom(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this two-argument constructor.
     */
    public ViewPagerCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
