package com.calculator.lock.hide.photo.video.intro;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calculator.lock.hide.photo.video.R;

/**
 * The three pages of the intro.
 */
public class IntroPagerAdapter extends FragmentPagerAdapter {
    public static final int[] PAGES = {R.layout.intro_page_1, R.layout.intro_page_2, R.layout.intro_page_3};

    public IntroPagerAdapter(FragmentManager fragmentManager) {
        // With this behavior only the visible page reaches RESUMED; the pages beside it stay
        // STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // position runs from 0 to getCount() - 1, so it always indexes PAGES.
        return IntroPageFragment.newInstance(PAGES[position]);
    }

    @Override
    public int getCount() {
        return PAGES.length;
    }
}
