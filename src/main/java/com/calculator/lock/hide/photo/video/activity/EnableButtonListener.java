package com.calculator.lock.hide.photo.video.activity;

import android.animation.Animator;
import android.view.View;

/**
 * Re-enables the given view only when its animation ends; a cancelled animation leaves the view
 * disabled.
 */
public final class EnableButtonListener implements Animator.AnimatorListener {
    public final View button;

    public EnableButtonListener(View button) {
        this.button = button;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        button.setEnabled(true);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
