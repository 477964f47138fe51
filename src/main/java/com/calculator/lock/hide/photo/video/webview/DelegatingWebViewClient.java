/*
 * Sits between a RoboWebView and the WebView engine. Most callbacks go to the owner's customClient
 * when one is set and to the default WebViewClient behavior otherwise. customClient is read afresh
 * on every call, so the owner can install or swap it at any time. Navigation first passes a host
 * check against the owner's permittedHosts. tel, sms, mailto and whatsapp links then become
 * intents, and every other URL is loaded in the same view. Received errors also stamp the owner's
 * lastErrorTime.
 */
package com.calculator.lock.hide.photo.video.webview;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calculator.lock.hide.photo.video.webview.view.RoboWebView;

/**
 * WebViewClient that forwards calls to the owner's custom WebViewClient
 * and restricts navigation to the owner's permitted hosts.
 */
public final class DelegatingWebViewClient extends WebViewClient {
    /**
     * Supplies the custom client, permitted hosts, error timestamp and activity reference that
     * every callback reads.
     */
    public final RoboWebView owner;

    public DelegatingWebViewClient(RoboWebView owner) {
        this.owner = owner;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        WebViewClient client = owner.customClient;
        if (client != null) {
            client.doUpdateVisitedHistory(view, url, isReload);
        }
        else {
            super.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        WebViewClient client = owner.customClient;
        if (client != null) {
            client.onFormResubmission(view, dontResend, resend);
        }
        else {
            super.onFormResubmission(view, dontResend, resend);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        WebViewClient client = owner.customClient;
        if (client != null) {
            client.onLoadResource(view, url);
        }
        else {
            super.onLoadResource(view, url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Page start and finish are only forwarded. With no custom client, nothing runs for them.
        WebViewClient client = owner.customClient;
        if (client != null) {
            client.onPageFinished(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        WebViewClient client = owner.customClient;
        if (client != null) {
            client.onPageStarted(view, url, favicon);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        WebViewClient client = owner.customClient;
        if (client != null) {
            client.onReceivedClientCertRequest(view, request);
        }
        else {
            super.onReceivedClientCertRequest(view, request);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The time is recorded before forwarding and whether or not a custom client exists, so the
        // owner always holds the time of the latest error.
        owner.lastErrorTime = System.currentTimeMillis();
        WebViewClient client = owner.customClient;
        if (client != null) {
            client.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        WebViewClient client = owner.customClient;
        if (client != null) {
            client.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
        else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        WebViewClient client = owner.customClient;
        if (client != null) {
            client.onReceivedLoginRequest(view, realm, account, args);
        }
        else {
            super.onReceivedLoginRequest(view, realm, account, args);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        WebViewClient client = owner.customClient;
        if (client != null) {
            client.onReceivedSslError(view, handler, error);
        }
        else {
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        WebViewClient client = owner.customClient;
        if (client != null) {
            client.onScaleChanged(view, oldScale, newScale);
        }
        else {
            super.onScaleChanged(view, oldScale, newScale);
        }
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        WebViewClient client = owner.customClient;
        if (client != null) {
            client.onUnhandledKeyEvent(view, event);
        }
        else {
            super.onUnhandledKeyEvent(view, event);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebViewClient client = owner.customClient;
        if (client != null) {
            // A non-null response from the custom client replaces the network response for that
            // request. Null lets the WebView fetch normally.
            return client.shouldInterceptRequest(view, request);
        }
        else {
            return super.shouldInterceptRequest(view, request);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebViewClient client = owner.customClient;
        if (client != null) {
            return client.shouldInterceptRequest(view, url);
        }
        else {
            return super.shouldInterceptRequest(view, url);
        }
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        WebViewClient client = owner.customClient;
        if (client != null) {
            return client.shouldOverrideKeyEvent(view, event);
        }
        else {
            return super.shouldOverrideKeyEvent(view, event);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean allowed;
        // An empty permittedHosts allows every URL. A non-empty one allows only hosts that pass
        // both character checks and match an entry.
        if (owner.permittedHosts.size() == 0) {
            allowed = true;
        } else {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            // Deny URLs without host
            if (host == null) {
                allowed = false;
            } else if (!host.matches("^[a-zA-Z0-9._!~*')(;:&=+$,%\\[\\]-]*$")) {
                allowed = false;
            } else {
                String userInfo = uri.getUserInfo();
                // User info, when present, must use the same set minus the square brackets.
                if (userInfo != null && !userInfo.matches("^[a-zA-Z0-9._!~*')(;:&=+$,%-]*$")) {
                    allowed = false;
                } else {
                    allowed = false;
                    // Matches an exact host or any subdomain of an entry. Example: with entry a.b,
                    // host a.b and host x.a.b pass, while xa.b fails both tests because it lacks
                    // the leading dot.
                    for (String item : owner.permittedHosts) {
                        if (host.equals(item)) {
                            allowed = true;
                            break;
                        }
                        if (host.endsWith("." + item)) {
                            allowed = true;
                            break;
                        }
                    }
                }
            }
        }
        // Returning true for a denied URL marks the load as handled, so nothing loads and the
        // custom client is never asked.
        if (!allowed) {
            return true;
        }
        WebViewClient client = owner.customClient;

        // For allowed URLs the custom client has the first say. If it returns true, nothing more
        // is done here.
        if (null != client && client.shouldOverrideUrlLoading(view, url)) return true;

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        Intent intent = null;
        // A URL with no scheme creates no intent and is loaded in the view below.
        if (scheme == null) {
        }
        else if (scheme.equals("tel")) {
            intent = new Intent(Intent.ACTION_DIAL, uri);
        }
        else if (scheme.equals("sms")) {
            intent = new Intent(Intent.ACTION_SENDTO, uri);
        }
        else if (scheme.equals("mailto")) {
            intent = new Intent(Intent.ACTION_SENDTO, uri);
        }
        else if (scheme.equals("whatsapp")) {
            intent = new Intent(Intent.ACTION_SENDTO, uri);
            // Pinned to one package, so if that app is missing the launch throws
            // ActivityNotFoundException and is ignored.
            intent.setPackage("com.whatsapp");
        }
        if (null != intent) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // Launches through the owning activity while its weak reference is live, and
                // otherwise through the view's context. NEW_TASK lets a non-activity context start
                // it.
                if (owner.activityRef != null && owner.activityRef.get() != null) {
                    owner.activityRef.get().startActivity(intent);
                }
                else {
                    owner.getContext().startActivity(intent);
                }
            }
            catch (ActivityNotFoundException ex) { }
            // Returns true even when no app handled the intent, so these scheme URLs are never
            // loaded as pages.
            return true;
        }
        // Every other allowed URL is loaded into this same view and reported as handled, which
        // keeps navigation inside the WebView.
        view.loadUrl(url);
        return true;
    }
}
