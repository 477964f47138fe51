package com.calculator.lock.hide.photo.video.webview.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calculator.lock.hide.photo.video.webview.DelegatingWebViewClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;

/**
 * WebView of the private browser. Its own client is a DelegatingWebViewClient, which keeps
 * navigation to permittedHosts (none listed: all allowed), opens tel/sms/mailto links outside and
 * hands every callback to the client set through setWebViewClient (customClient).
 */
public class RoboWebView extends WebView {
    /** Host screen of the view. */
    public interface Listener {
    }

    /**
     * A weak reference, so the view does not keep its activity alive.
     */
    public WeakReference<Activity> activityRef;
    public Listener listener;
    public int requestCode;
    public WebViewClient customClient;
    /** Time of the last load error, in ms. */
    public long lastErrorTime;
    public final Collection<String> permittedHosts = new ArrayList<>();

    public RoboWebView(Context context) {
        super(context);
        // super is called directly, because the overridden setWebViewClient would only store the
        // client. Both constructors do this.
        super.setWebViewClient(new DelegatingWebViewClient(this));
    }

    public RoboWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setWebViewClient(new DelegatingWebViewClient(this));
    }

    /**
     * A caller's client never replaces the delegating one. It is only stored so
     * DelegatingWebViewClient can pass callbacks on.
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        customClient = client;
    }

    public void setGeolocationEnabled(boolean enabled) {
        getSettings().setGeolocationEnabled(enabled);
    }
}
