package com.calculator.lock.hide.photo.video.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * One intro page: shows the layout given in its arguments.
 */
public class IntroPageFragment extends Fragment {
    /**
     * The layout id is kept in the arguments, so a fragment the system recreates still knows its
     * page. requireArguments throws if the fragment was made without newInstance.
     */
    public static IntroPageFragment newInstance(int layout) {
        Bundle args = new Bundle();
        args.putInt("layout", layout);
        IntroPageFragment fragment = new IntroPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(requireArguments().getInt("layout"), container, false);
    }
}
