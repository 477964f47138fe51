package com.calculator.lock.hide.photo.video.webview;

/**
 * Object the browser's pages reach as "RoboTemplatesWebViewApp".
 */
public class WebAppInterface {
    public final BrowserActivity activity;

    public WebAppInterface(BrowserActivity activity) {
        this.activity = activity;
    }
}
