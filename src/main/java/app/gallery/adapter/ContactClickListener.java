/*
 * Handles a tap on a contact row: in selection mode it toggles the row, otherwise it opens
 * AddNewContactActivity for that contact.
 */
package app.gallery.adapter;

import android.content.Intent;
import android.view.View;

import com.calculator.lock.hide.photo.video.activity.AddNewContactActivity;

public final class ContactClickListener implements View.OnClickListener {
    public final ContactAdapter adapter;
    public final ContactAdapter.ContactViewHolder holder;
    public final int position;

    public ContactClickListener(ContactAdapter adapter, ContactAdapter.ContactViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (ContactAdapter.selectionMode) {
            adapter.toggleItemSelection(holder, position);
        } else {
            Intent intent = new Intent(adapter.activity, AddNewContactActivity.class);
            intent.putExtra("type", 1);
            // The tapped ContactItem goes in as the data extra, alongside type 1; putExtra needs
            // ContactItem to be Serializable or Parcelable to take it.
            intent.putExtra("data", adapter.items.get(position));
            adapter.activity.startActivity(intent);
        }
    }
}
