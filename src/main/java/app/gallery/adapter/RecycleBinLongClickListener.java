/*
 * A long press turns on selection mode and selects the pressed item, using the position stored at
 * bind time; while selection mode is on, further long presses are ignored.
 */
package app.gallery.adapter;

import android.view.View;

public final class RecycleBinLongClickListener implements View.OnLongClickListener {

    public final RecycleBinAdapter adapter;
    public final RecycleBinAdapter.RecycleBinViewHolder holder;
    public final int position;

    public RecycleBinLongClickListener(int position, RecycleBinAdapter.RecycleBinViewHolder holder, RecycleBinAdapter adapter) {
        this.adapter=adapter;
        this.holder=holder;
        this.position=position;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!RecycleBinAdapter.selectionMode) {
            RecycleBinAdapter.selectionMode = true;
            adapter.toggleSelection(holder, position);
        }
        // Returning true consumes the press so no click follows.
        return true;
    }
}
