/*
 * Turns FileAdapter's selection mode on with a long press and selects the pressed row; once the
 * mode is on, long presses are ignored and taps do the toggling. Returning true consumes the
 * press.
 */
package app.gallery.adapter;

import android.view.View;

public final class FolderLongClickListener implements View.OnLongClickListener {
    public final FileAdapter adapter;
    public final FileAdapter.FileViewHolder holder;
    public final int position;

    public FolderLongClickListener(FileAdapter adapter, FileAdapter.FileViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (!FileAdapter.selectionMode) {
            FileAdapter.selectionMode = true;
            adapter.toggleSelection(holder, position);
        }

        return true;
    }
}
