/*
 * A long press enters selection mode and selects the pressed photo as the first item; while
 * selection mode is on it does nothing further and always consumes the event, so no click follows.
 */
package app.gallery.adapter;

import android.view.View;

public final class PhotoLongClickListener implements View.OnLongClickListener {
    public final PhotoAdapter adapter;
    public final PhotoAdapter.PhotoViewHolder h;


    public PhotoLongClickListener(PhotoAdapter adapter, PhotoAdapter.PhotoViewHolder h) {
        this.adapter=adapter;
        this.h=h;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!PhotoAdapter.selectionMode) {
            PhotoAdapter.selectionMode = true;
            adapter.toggleSelection(h,h.getBindingAdapterPosition());
        }
        return true;
    }
}
