/*
 * Stateless EmptyCallback with no behaviour, used where a callback object is required.
 */
package com.calculator.lock.hide.photo.video.activity.home_activities;

public final class EmptyAppOpenListener implements MyApplication.EmptyCallback {

    public EmptyAppOpenListener() {
    }
}
