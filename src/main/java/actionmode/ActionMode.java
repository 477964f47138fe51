/*
 * Declares the contract for a contextual action mode: an implementation holds a title, subtitle,
 * optional custom view and a MenuBuilder, and reports to a Callback. The Callback is asked to
 * create and prepare the menu, hears about item clicks, and is told when the mode finishes.
 */
package actionmode;

import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

public abstract class ActionMode {

    /**
     * Free slot for caller data; nothing in this type reads or writes it.
     */
    public Object tag;
    public boolean titleOptional;

    public abstract void setTitle(CharSequence title);

    public abstract void setTitle(int resId);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setSubtitle(int resId);

    public abstract CharSequence getTitle();

    public abstract CharSequence getSubtitle();

    public abstract void setCustomView(View view);

    public abstract void invalidate();

    public abstract void finish();

    public abstract MenuBuilder getMenu();

    public abstract View getCustomView();

    public abstract MenuInflater getMenuInflater();

    public abstract void setTitleOptional(boolean titleOptional);

    public abstract boolean isTitleOptional();

    public interface Callback {

        boolean onCreateMode(ActionMode mode, MenuBuilder menu);

        boolean onPrepareMode(ActionMode mode, MenuBuilder menu);

        boolean onItemClicked(ActionMode mode, MenuItem item);

        void onFinished(ActionMode mode);

    }
}
