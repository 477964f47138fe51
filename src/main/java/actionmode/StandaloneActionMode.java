/*
 * Implements an action mode whose title, subtitle and custom view live in an ActionBarContextView,
 * while the mode owns its own MenuBuilder. The constructor registers this object as the menu's
 * callback, so item selection and menu mode changes come back here and are forwarded to the
 * supplied Callback. The title and subtitle getters read straight from the context view, so it
 * holds that text rather than this class.
 */
package actionmode;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.c_2;

import java.lang.ref.WeakReference;

/**
 * Action mode shown in an ActionBarContextView.
 */
public final class StandaloneActionMode extends ActionMode implements MenuBuilder.Callback {

    public Context context;
    public ActionBarContextView contextView;
    public Callback callback;
    public MenuBuilder menu;
    public boolean finished;
    /**
     * Held weakly so the mode does not keep the view alive; getCustomView yields null if it was
     * never set, was cleared, or has been collected.
     */
    public WeakReference<View> customView;

    public StandaloneActionMode(Context context, ActionBarContextView contextView,
                                Callback callBack) {
        this.context = context;
        this.contextView = contextView;
        this.callback = callBack;
        // Items added to this menu default to appearing in the bar when there is room.
        menu = new MenuBuilder(contextView.getContext())
                .setDefaultShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.setCallback(this);
    }

    @Override
    public void finish() {
        // A repeated finish returns here, so Callback.onFinished runs at most once per mode.
        if (finished) {
            return;
        }
        finished = true;
        callback.onFinished(this);
    }

    @Override
    public MenuBuilder getMenu() {
        return menu;
    }

    @Override
    public CharSequence getTitle() {
        return contextView.getTitle();
    }

    @Override
    public void setTitle(CharSequence title) {
        contextView.setTitle(title);
    }

    @Override
    public void setTitle(int resId) {
        // Resolves the string through the constructor's context, then uses the CharSequence
        // overload; setSubtitle(int) works the same way.
        setTitle(context.getString(resId));
    }

    @Override
    public CharSequence getSubtitle() {
        return contextView.getSubtitle();
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        contextView.setSubtitle(subtitle);
    }

    @Override
    public void setSubtitle(int resId) {
        setSubtitle(context.getString(resId));
    }

    @Override
    public View getCustomView() {
        return customView != null ? customView.get() : null;
    }

    @Override
    public void setCustomView(View view) {
        contextView.setCustomView(view);
        // Passing null clears the stored reference too, so getCustomView then returns null.
        customView = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public void invalidate() {
        // Re-running onPrepareMode on the same menu lets the callback change items in place; the
        // boolean result is ignored.
        callback.onPrepareMode(this, menu);
    }

    @Override
    public MenuInflater getMenuInflater() {
        // A new inflater is built on every call, using the context view's context.
        return new CompatMenuInflater(contextView.getContext());
    }

    @Override
    public boolean isTitleOptional() {
        return contextView.w;
    }

    @Override
    public void setTitleOptional(boolean titleOptional) {
        this.titleOptional = titleOptional;
        contextView.setTitleOptional(titleOptional);
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        return callback.onItemClicked(this, item);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        // The callback re-prepares the menu first; then d is called on the context view's g field,
        // only when that field is non-null.
        invalidate();
        c_2 mActionMenuPresenter = contextView.g;
        if (mActionMenuPresenter != null) {
            mActionMenuPresenter.d();
        }
    }
}
