/*
 * Shows contacts in a RecyclerView, each row with a name, a number, a selected mark and call and
 * message buttons. The selection lives in ContactActivity's static selectedContacts and in this
 * class's static selectionMode flag, which the listener classes read and set. A long press turns
 * the mode on and toggles the row through toggleItemSelection. While the mode is on, taps toggle
 * rows and the call and message buttons do nothing. toggleItemSelection also switches
 * ContactActivity's toolbar, selection bar and select-all item.
 */
package app.gallery.adapter;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.activity.home_activities.ContactActivity;

import java.util.ArrayList;

import app.model.ContactItem;

public final class ContactAdapter extends RecyclerView.Adapter {
    /**
     * Static, so every adapter instance and listener sees one flag; the long-click listener sets
     * it, and toggleItemSelection clears it when the selection empties.
     */
    public static boolean selectionMode = false;
    public ContactActivity activity;
    public ArrayList<ContactItem> items;
    public LayoutInflater inflater;

    public ContactAdapter(ContactActivity activity, ArrayList<ContactItem> items) {
        this.activity = activity;
        this.items = items;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactViewHolder(inflater.inflate(R.layout.item_contact_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        final ContactViewHolder holder = (ContactViewHolder) viewHolder;

        // New listeners are made on every bind and keep that bind's position, so a row bound at
        // position 3 acts on items.get(3).
        holder.card.setOnLongClickListener(new ContactLongClickListener(this, holder, position));
        holder.card.setOnClickListener(new ContactClickListener(this, holder, position));

        holder.nameView.setText(items.get(position).name);
        holder.numberView.setText(items.get(position).number);

        // The mark is set both ways on every bind because a recycled holder may still show another
        // row's mark.
        if (ContactActivity.selectedContacts.contains(items.get(position))) {
            holder.selectButton.setVisibility(View.VISIBLE);
        } else {
            holder.selectButton.setVisibility(View.GONE);
        }

        holder.callButton.setOnClickListener(new ContactCallListener(this, position));
        holder.messageButton.setOnClickListener(new ContactSmsListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Toggles items.get(position) in selectedContacts, sets the row's mark to match and updates
     * ContactActivity's bars. The selection UI is shown on every call and hidden again only when
     * the toggle leaves nothing selected.
     */
    public void toggleItemSelection(final ContactViewHolder holder, int position) {
        try {
            holder.selectButton.setVisibility(View.VISIBLE);
            ContactActivity.toolbar.setVisibility(View.GONE);
            ContactActivity.selectionBar.setVisibility(View.VISIBLE);
            ContactActivity.selectAllItem.setVisible(true);

            if (ContactActivity.selectedContacts.contains(items.get(position))) {
                ContactActivity.selectedContacts.remove(items.get(position));
                holder.selectButton.setVisibility(View.GONE);
            } else {
                ContactActivity.selectedContacts.add(items.get(position));
                holder.selectButton.setVisibility(View.VISIBLE);
            }

            // Deselecting the last contact ends selection mode, brings back the toolbar and
            // rebinds this row so its mark agrees with the empty selection.
            if (ContactActivity.selectedContacts.size() == 0) {
                selectionMode = false;
                notifyItemChanged(position);
                ContactActivity.toolbar.setVisibility(View.VISIBLE);
                ContactActivity.selectionBar.setVisibility(View.GONE);
                ContactActivity.selectAllItem.setVisible(false);
                ContactActivity.allSelected = false;
                ContactActivity.selectAllItem.setIcon(activity.getResources().getDrawable(R.drawable.ic_unselect));
            }

            // The select-all icon tracks whether every row is selected: with 5 contacts, selecting
            // the fifth sets allSelected and ic_select, and deselecting any one switches both
            // back.
            if (ContactActivity.selectedContacts.size() == items.size()) {
                ContactActivity.allSelected = true;
                ContactActivity.selectAllItem.setIcon(activity.getResources().getDrawable(R.drawable.ic_select));
            } else {
                ContactActivity.allSelected = false;
                ContactActivity.selectAllItem.setIcon(activity.getResources().getDrawable(R.drawable.ic_unselect));
            }
        } catch (Exception e) {
            Log.e("aaa", e.getMessage());
        }
    }

    /**
     * Looks up the row's views once per inflated row, so binding only sets text, visibility and
     * listeners.
     */
    public final class ContactViewHolder extends RecyclerView.ViewHolder {
        public CardView card;
        public TextView nameView, numberView;
        public ImageView callButton, messageButton, selectButton;

        public ContactViewHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.contact_back);
            nameView = itemView.findViewById(R.id.contact_name);
            numberView = itemView.findViewById(R.id.contact_number);
            messageButton = itemView.findViewById(R.id.contact_message);
            callButton = itemView.findViewById(R.id.contact_call);
            selectButton = itemView.findViewById(R.id.contact_select);
        }
    }
}
