/*
 * In selection mode a tap toggles the note's selection; otherwise it opens AddNewNoteActivity with
 * type 1 and the note as the "data" extra.
 */
package app.gallery.adapter;

import android.content.Intent;
import android.view.View;

import com.calculator.lock.hide.photo.video.activity.AddNewNoteActivity;

public final class NoteClickListener implements View.OnClickListener {

    public final NoteAdapter adapter;
    public final NoteAdapter.NoteViewHolder h;
    /**
     * p is fixed when the row is bound, not read from the holder at tap time.
     */
    public final int p;


    public NoteClickListener(NoteAdapter adapter, NoteAdapter.NoteViewHolder h, int p) {
        this.adapter= adapter;
        this.h=h;
        this.p=p;
    }

    @Override
    public void onClick(View v) {
        if (NoteAdapter.selectionMode) {
            adapter.toggleSelection(h,p);
            return;
        }
        Intent intent = new Intent(adapter.activity, AddNewNoteActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("data", adapter.items.get(p));
        adapter.activity.startActivity(intent);
    }
}
