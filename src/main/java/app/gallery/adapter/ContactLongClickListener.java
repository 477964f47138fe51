/*
 * Turns contact selection mode on with a long press and selects the pressed row; while the mode is
 * already on, a long press changes nothing.
 */
package app.gallery.adapter;

import android.view.View;

public final class ContactLongClickListener implements View.OnLongClickListener {
    public final ContactAdapter adapter;
    public final ContactAdapter.ContactViewHolder holder;
    public final int position;

    public ContactLongClickListener(ContactAdapter adapter, ContactAdapter.ContactViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (!ContactAdapter.selectionMode) {
            ContactAdapter.selectionMode = true;
            adapter.toggleItemSelection(holder, position);
        }
        // Returning true consumes the press, so no click follows it.
        return true;
    }
}
