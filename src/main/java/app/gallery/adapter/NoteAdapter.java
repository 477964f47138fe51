/*
 * Binds Note rows to a RecyclerView with a title, a "Date: " line and a selection mark, keeping
 * the selection in static fields on NoteActivity. Taps and long presses go to NoteClickListener
 * and NoteLongClickListener, which either open the note or call toggleSelection. toggleSelection
 * flips one note in NoteActivity.selectedNotes. It then sets the add and delete buttons, the menu
 * item and allSelected to match the count.
 */
package app.gallery.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.activity.home_activities.NoteActivity;

import app.model.Note;

import java.util.ArrayList;

public final class NoteAdapter extends RecyclerView.Adapter {
    public NoteActivity activity;
    public ArrayList<Note> items;
    public LayoutInflater inflater;
    /**
     * Static, so it is shared with the listeners and every NoteAdapter; a long press sets it and
     * deselecting the last note clears it.
     */
    public static boolean selectionMode;

    public NoteAdapter(NoteActivity activity, ArrayList<Note> items) {
        this.activity = activity;
        this.items = items;
        inflater = LayoutInflater.from(activity);
    }

    public  final class NoteViewHolder extends RecyclerView.ViewHolder {
        public ImageView selectIcon;
        public CardView card;
        public TextView titleText, dateText;

        public  NoteViewHolder(View itemView) {
            super(itemView);
            selectIcon = itemView.findViewById(R.id.note_select);
            titleText = itemView.findViewById(R.id.note_title);
            dateText = itemView.findViewById(R.id.note_date);
            card = itemView.findViewById(R.id.note_back);
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final NoteViewHolder h = (NoteViewHolder) holder;
        // New listeners on each bind carry the position of that binding.
        h.card.setOnLongClickListener(new NoteLongClickListener(this, h, position));
        h.card.setOnClickListener(new NoteClickListener(this, h, position));
        h.titleText.setText(items.get(position).title);
        h.dateText.setText("Date: " + items.get(position).date);

        // Set both ways because a recycled holder may still show the mark of the note it held
        // before.
        boolean isSelected = NoteActivity.selectedNotes.contains(items.get(position));
        h.selectIcon.setVisibility(isSelected ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int vt) {
        return new  NoteViewHolder(inflater.inflate(R.layout.item_note_row, p, false));
    }

    // Toggles the note's selection and updates the activity's selection controls
    public void toggleSelection(NoteViewHolder h, int p) {
        try {
            // The add button is swapped for the delete button before the toggle is known; the
            // branch below corrects the icon to the result.
            h.selectIcon.setVisibility(View.VISIBLE);
            NoteActivity.floatingAddButton.setVisibility(View.GONE);
            NoteActivity.floatingDeleteButton.setVisibility(View.VISIBLE);
            NoteActivity.selectMenuItem.setVisible(true);
            boolean isSelected = NoteActivity.selectedNotes.contains(items.get(p));
            if (isSelected) {
                NoteActivity.selectedNotes.remove(items.get(p));
                h.selectIcon.setVisibility(View.GONE);
            } else {
                NoteActivity.selectedNotes.add(items.get(p));
                h.selectIcon.setVisibility(View.VISIBLE);
            }

            // With nothing left selected, selection mode ends, the add button returns, and
            // notifyItemChanged rebinds the row from the empty set.
            if (NoteActivity.selectedNotes.size() == 0) {
                selectionMode = false;
                notifyItemChanged(p);
                NoteActivity.floatingAddButton.setVisibility(View.VISIBLE);
                NoteActivity.floatingDeleteButton.setVisibility(View.GONE);
                NoteActivity.selectMenuItem.setVisible(false);
                NoteActivity.allSelected = false;
                NoteActivity.selectMenuItem.setIcon(activity.getResources().getDrawable(R.drawable.ic_unselect));
            }
            // allSelected is set only when every note is selected; with zero notes it becomes
            // true.
            if (NoteActivity.selectedNotes.size() == items.size()) {
                // Example: with 5 notes, selecting the fifth sets this and shows ic_select;
                // deselecting any one of them afterwards gives ic_unselect.
                NoteActivity.allSelected = true;
                NoteActivity.selectMenuItem.setIcon(activity.getResources().getDrawable(R.drawable.ic_select));
            } else {
                NoteActivity.allSelected = false;
                NoteActivity.selectMenuItem.setIcon(activity.getResources().getDrawable(R.drawable.ic_unselect));
            }
        } catch (Exception ignored) {
        }
    }
}
