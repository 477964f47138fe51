/*
 * Binds FileItem rows to a RecyclerView, each showing a title, a "Date: " line and a selection
 * mark, and drives multi-select through static state on FileActivity. onBindViewHolder attaches a
 * click and a long-click listener that carry the row's bound position, and takes the mark from
 * FileActivity.selectedFiles. toggleSelection flips one item in that set. It then brings the
 * floating note button, option layout, menu item and allSelected flag in line with the new count.
 */
package app.gallery.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.activity.home_activities.FileActivity;

import app.model.FileItem;

import java.util.ArrayList;

public final class FileAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public ArrayList<FileItem> items;
    public LayoutInflater inflater;
    /**
     * Static, so one flag is shared by every FileAdapter; toggleSelection clears it once the last
     * selected item is removed.
     */
    public static boolean selectionMode;

    public FileAdapter(Activity activity, ArrayList<FileItem> items) {
        this.activity = activity;
        this.items = items;
        inflater = LayoutInflater.from(activity);
    }
    public final class FileViewHolder extends RecyclerView.ViewHolder {
        public ImageView selectIcon;
        public CardView card;
        public TextView titleText, dateText;
        public FileViewHolder(View itemView) {
            super(itemView);
            selectIcon = itemView.findViewById(R.id.file_select);
            titleText = itemView.findViewById(R.id.file_title);
            dateText = itemView.findViewById(R.id.file_date);
            card = itemView.findViewById(R.id.file_back);
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final FileViewHolder h = (FileViewHolder) holder;
        // Listeners are rebuilt on every bind, so each one holds the position of its latest
        // binding.
        h.card.setOnLongClickListener(new FolderLongClickListener(this, h, position));
        h.card.setOnClickListener(new FolderClickListener(this, h, position));
        h.titleText.setText(items.get(position).title);
        h.dateText.setText("Date: " + items.get(position).date);

        // Visibility is set both ways because holders are recycled; a holder reused from a
        // selected row would otherwise keep its mark.
        boolean isSelected = FileActivity.selectedFiles.contains(items.get(position));
        h.selectIcon.setVisibility(isSelected ? View.VISIBLE : View.GONE);

    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int vt) {
        return new FileViewHolder(inflater.inflate(R.layout.item_file_row, p, false));
    }

    // Toggles the item's selection and updates the activity's selection controls
    public void toggleSelection(FileViewHolder h, int p) {
        try {
            // Selection-mode controls are shown before the toggle direction is known; the branch
            // below then sets the icon to the outcome.
            h.selectIcon.setVisibility(View.VISIBLE);
            FileActivity.floatingNoteButton.setVisibility(View.GONE);
            FileActivity.optionLayout.setVisibility(View.VISIBLE);
            FileActivity.selectMenuItem.setVisible(true);
            boolean isSelected = FileActivity.selectedFiles.contains(items.get(p));
            if (isSelected) {
                FileActivity.selectedFiles.remove(items.get(p));
                h.selectIcon.setVisibility(View.GONE);
            } else {
                FileActivity.selectedFiles.add(items.get(p));
                h.selectIcon.setVisibility(View.VISIBLE);
            }

            // Deselecting the last item ends selection mode and restores the normal controls;
            // notifyItemChanged rebinds the row so it redraws from the now empty set.
            if (FileActivity.selectedFiles.size() == 0) {
                selectionMode = false;
                notifyItemChanged(p);
                FileActivity.floatingNoteButton.setVisibility(View.VISIBLE);
                FileActivity.optionLayout.setVisibility(View.GONE);
                FileActivity.selectMenuItem.setVisible(false);
                FileActivity.allSelected = false;
                FileActivity.selectMenuItem.setIcon(activity.getResources().getDrawable(R.drawable.ic_unselect));
            }
            // Checked after the empty case so the menu icon ends up matching the count: with 4
            // items, selecting the 4th gives ic_select and allSelected true, while 3 of 4 gives
            // ic_unselect.
            if (FileActivity.selectedFiles.size() == items.size()) {
                FileActivity.allSelected = true;
                FileActivity.selectMenuItem.setIcon(activity.getResources().getDrawable(R.drawable.ic_select));
            } else {
                FileActivity.allSelected = false;
                FileActivity.selectMenuItem.setIcon(activity.getResources().getDrawable(R.drawable.ic_unselect));
            }
        } catch (Exception e) {
        }
    }
}
