package com.calculator.lock.hide.photo.video.webview;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import com.calculator.lock.hide.photo.video.webview.view.RoboWebView;

/**
 * Chrome client that plays full-screen HTML5 video: the video view goes into videoLayout, which
 * is shown instead of the normal screen until the video leaves full screen.
 */
public class RoboChromeClient extends WebChromeClient {
    /** Told when full-screen video starts (true) and ends (false). */
    public interface FullscreenCallback {
        void setFullscreen(boolean enable);
    }

    public final View nonVideoLayout;
    public final ViewGroup videoLayout;
    public final View loadingView;
    public final RoboWebView webView;
    public FullscreenCallback fullscreenCallback;
    private View customView;
    private CustomViewCallback customViewCallback;

    public RoboChromeClient(View nonVideoLayout, ViewGroup videoLayout, View loadingView, RoboWebView webView) {
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = videoLayout;
        this.loadingView = loadingView;
        this.webView = webView;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // The view and callback are kept so onHideCustomView can remove the view and tell the
        // WebView.
        customView = view;
        customViewCallback = callback;
        // INVISIBLE rather than GONE keeps the normal layout measured while the video covers it.
        nonVideoLayout.setVisibility(View.INVISIBLE);
        videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        videoLayout.setVisibility(View.VISIBLE);
        if (fullscreenCallback != null) {
            fullscreenCallback.setFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        // A hide with nothing shown, or a second hide, returns here, so the callbacks run once per
        // show.
        if (customView == null) {
            return;
        }
        videoLayout.setVisibility(View.INVISIBLE);
        videoLayout.removeView(customView);
        nonVideoLayout.setVisibility(View.VISIBLE);
        // Cleared before the callbacks, so a hide triggered from inside them returns early.
        customView = null;
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        if (fullscreenCallback != null) {
            fullscreenCallback.setFullscreen(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        // With no loadingView, WebView's default progress view is used. The view made visible here
        // is not hidden again by this class.
        if (loadingView == null) {
            return super.getVideoLoadingProgressView();
        }
        loadingView.setVisibility(View.VISIBLE);
        return loadingView;
    }
}
