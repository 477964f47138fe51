package com.calculator.lock.hide.photo.video.webview;

import android.view.View;
import android.widget.AdapterView;

/** A picked suggestion is already in the address field: load it. */
public final class UrlSuggestionClickListener implements AdapterView.OnItemClickListener {
    public final BrowserActivity activity;

    public UrlSuggestionClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position and id are unused; the address field's text is what gets loaded.
        activity.loadEnteredUrl();
    }
}
