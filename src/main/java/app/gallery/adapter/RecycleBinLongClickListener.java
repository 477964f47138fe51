package app.gallery.adapter;

import android.view.View;

/**
 * Long press starts selection mode with this item at its bind-time position.
 */
public final class RecycleBinLongClickListener implements View.OnLongClickListener {

    public final RecycleBinAdapter adapter;
    public final RecycleBinAdapter.RecycleBinViewHolder h;
    public final int p;

    public RecycleBinLongClickListener(int p, RecycleBinAdapter.RecycleBinViewHolder h, RecycleBinAdapter adapter) {
        this.adapter=adapter;
        this.h=h;
        this.p=p;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!RecycleBinAdapter.selectionMode) {
            RecycleBinAdapter.selectionMode = true;
            adapter.toggleSelection(h,p);
        }
        return true;
    }
}
