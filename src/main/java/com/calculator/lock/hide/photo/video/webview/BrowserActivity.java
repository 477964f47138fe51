package com.calculator.lock.hide.photo.video.webview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.webview.view.RoboWebView;

import java.lang.ref.WeakReference;

import app.lockscreen.BaseActivity;

import ads.AdHelper2;

public class BrowserActivity extends BaseActivity implements View.OnClickListener, RoboWebView.Listener {

    public RoboWebView webView;
    public AutoCompleteTextView urlInput;
    public ImageView exitButton, clearSearchButton, searchButton;
    public TextView cancelButton;
    /**
     * Progress value written at each page start, so the bar restarts from empty on every
     * navigation.
     */
    public static final int INITIAL_VALUE = 0;
    public ProgressBar progressBar;
    /**
     * Replaced on each page start. onPageFinished cancels whichever timer is current.
     */
    public PageLoadTimer loadTimer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);

        progressBar = findViewById(R.id.loadingPageProgress);
        webView = findViewById(R.id.main_webview);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new BrowserWebViewClient());

        urlInput = findViewById(R.id.etSearch);
        urlInput.setAdapter(new SearchHistoryAdapter(this));
        exitButton = findViewById(R.id.btExit);
        clearSearchButton = findViewById(R.id.btCancelSearch);
        searchButton = findViewById(R.id.btSearch);
        cancelButton = findViewById(R.id.btCancel);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setBuiltInZoomControls(false);
        // Exposes the WebAppInterface object to page scripts as a global named
        // RoboTemplatesWebViewApp.
        webView.addJavascriptInterface(new WebAppInterface(this), "RoboTemplatesWebViewApp");
        // The weak reference lets the view start activities through this activity without keeping
        // it alive after destruction.
        webView.activityRef = new WeakReference<>(this);
        webView.listener = this;
        webView.requestCode = 51426;
        webView.setGeolocationEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        View nonVideoLayout = findViewById(R.id.main_non_video_layout);
        ViewGroup videoLayout = findViewById(R.id.main_video_layout);
        View loadingView = getLayoutInflater().inflate(R.layout.placeholder_progress, null);
        // The chrome client receives the normal and video layouts plus an inflated progress
        // placeholder. Its fullscreen changes reach the window through FullscreenListener.
        RoboChromeClient chromeClient = new RoboChromeClient(nonVideoLayout, videoLayout, loadingView, webView);
        chromeClient.fullscreenCallback = new FullscreenListener();
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new BrowserWebViewClient());
        webView.requestFocus(View.FOCUS_DOWN);
        webView.setOnTouchListener(new TouchListener());

        exitButton.setOnClickListener(new ExitClickListener(this));
        searchButton.setOnClickListener(new SearchClickListener(this));
        clearSearchButton.setOnClickListener(new ClearSearchClickListener(this));
        urlInput.setOnFocusChangeListener(new UrlFocusChangeListener(this));
        urlInput.setOnKeyListener(new UrlKeyListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        urlInput.setOnItemClickListener(new UrlSuggestionClickListener(this));

        // A URL in the launching intent's data is loaded at once along the same path as typed
        // input, so it is also rewritten if needed and added to history.
        @Nullable Uri viewData = getIntent().getData();
        if (null != viewData) {
            urlInput.setText(viewData.toString());
            loadEnteredUrl();
        }
        urlInput.requestFocus();
    }

    /**
     * super.onBackPressed runs first, so the activity is already finishing when AdHelper2.show is
     * called with this activity for both arguments.
     */
    public final void finishWithAd() {
        super.onBackPressed();
        AdHelper2.show(this, this);
    }

    @Override
    public final void onBackPressed() {
        // An index above 0 means an earlier entry exists in this WebView's history. On the first
        // page, back leaves the browser.
        if (webView.copyBackForwardList().getCurrentIndex() > 0) {
            webView.goBack();
        } else {
            finishWithAd();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent and emptied before destroy. Each step has its
        // own try, so a missing parent or a failure in one step does not skip destroy.
        RoboWebView view = webView;
        try {
            ((ViewGroup) view.getParent()).removeView(view);
        } catch (Exception e) {}
        try {
            view.removeAllViews();
        } catch (Exception e) {}
        view.destroy();
    }
    @Override
    public final void onPause() {
        super.onPause();
        // Pauses the WebView's pausable processing, such as animations and geolocation, while the
        // activity is in the background. onResume undoes it.
        webView.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    public final class BrowserWebViewClient extends WebViewClient {
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("intent://")) {
                try {
                    Context context = webView.getContext();
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);

                    if (intent != null) {
                        // web content may only open browsable activities
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing the component and selector means the link can only reach an
                        // activity picked by normal resolution, never one named by the page.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        PackageManager packageManager = context.getPackageManager();
                        ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        // An http or https intent is loaded in this WebView, preferring
                        // browser_fallback_url over the intent's data. A null scheme throws here
                        // and ends in the catch, which returns false.
                        if (intent.getScheme().equals("https") || intent.getScheme().equals("http")) {
                            String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                            webView.loadUrl(fallbackUrl != null ? fallbackUrl : intent.getDataString());
                            return true;
                        }
                        // When no activity resolves the intent, the page's browser_fallback_url is
                        // opened as a browsable VIEW intent instead.
                        if (info != null) {
                            context.startActivity(intent);
                        } else {
                            String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                            Intent fallbackIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl));
                            fallbackIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            context.startActivity(fallbackIntent);
                        }

                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
                // Reached only when parseUri returns null.
                return false;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap icon) {
            // Each page start resets the bar to 0, starts a new timer and shows the bar before the
            // address field is updated.
            progressBar.setProgress(INITIAL_VALUE);
            loadTimer = new PageLoadTimer(BrowserActivity.this);
            loadTimer.start();
            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, icon);
            setUrlText(BrowserActivity.this, url);
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            try {
                // The try covers a finish that arrives while no timer has been created yet.
                loadTimer.cancel();
            } catch (Exception e) {}
            progressBar.setProgress(100);
            // The bar shows 100 for 500 ms before PageLoadRunnable runs on the current thread's
            // looper.
            new Handler(Looper.myLooper()).postDelayed(
                    new PageLoadRunnable(BrowserActivity.this), 500L);
        }

        @Override
        public final void onLoadResource(WebView view, String url) {
        }
    }

    /**
     * Static, with an explicit activity, so the inner client can call it. An empty URL hides the
     * clear button, focuses the field and opens the keyboard for typing. Any other URL shows the
     * clear button. The text is set last in both cases.
     */
    public static void setUrlText(BrowserActivity self, String url) {
        if (url.equals("")) {
            self.clearSearchButton.setVisibility(View.INVISIBLE);
            self.urlInput.requestFocus();
            InputMethodManager imm = (InputMethodManager)
                    self.getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethod.SHOW_EXPLICIT, 0);
            Log.d("XXXXXX", "show keyboard");
        } else {
            self.clearSearchButton.setVisibility(View.VISIBLE);
        }
        self.urlInput.setText(url);
    }

    /**
     * Applies fullscreen requests to the window. Entering sets the fullscreen and keep-screen-on
     * flags and dims the system bars to low profile. Leaving clears both flags and makes the bars
     * visible. OR and AND-NOT leave other window flags untouched.
     */
    public final class FullscreenListener implements RoboChromeClient.FullscreenCallback {
        @Override
        public final void setFullscreen(boolean enable) {
            if(enable) {
                WindowManager.LayoutParams winParams = getWindow().getAttributes();
                winParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                winParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                getWindow().setAttributes(winParams);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            } else {
                WindowManager.LayoutParams winParams = getWindow().getAttributes();
                winParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                winParams.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                getWindow().setAttributes(winParams);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    public final void loadEnteredUrl() {
        // Text that is not a web address is replaced by a search URL whose query is encoded. For
        // example, cat videos becomes the query cat%20videos. Text that passes the pattern is left
        // as typed.
        if (!Patterns.WEB_URL.matcher(urlInput.getText()).matches()) {
            urlInput.setText("https://www.google.com/search?q="+Uri.encode(urlInput.getText().toString()));
        }
        String url = urlInput.getText().toString();
        if (!url.contains("://")) url = "https://" + url;
        webView.loadUrl(url);
        ((SearchHistoryAdapter) urlInput.getAdapter()).addHistory(url);
        urlInput.clearFocus();
        // Focus is cleared and the keyboard hidden so that the loading page is visible after
        // submitting.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(urlInput.getWindowToken(), 0);
    }
}
