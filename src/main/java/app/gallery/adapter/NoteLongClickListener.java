/*
 * A long press enters selection mode and selects the pressed note first; while selection mode is
 * already on it does nothing else.
 */
package app.gallery.adapter;

import android.view.View;

public final class NoteLongClickListener implements View.OnLongClickListener {
    public final NoteAdapter adapter;
    public final NoteAdapter.NoteViewHolder h;
    public final int p;


    public NoteLongClickListener(NoteAdapter adapter, NoteAdapter.NoteViewHolder h, int p) {
        this.adapter=adapter;
        this.h=h;
        this.p=p;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!NoteAdapter.selectionMode) {
            NoteAdapter.selectionMode = true;
            adapter.toggleSelection(h,p);
        }
        // Returning true consumes the press so the click listener does not also fire.
        return true;
    }
}
