/*
 * Lists recycle-bin media with a Glide preview, a selection mark and, for videos, a duration
 * label, keeping the selection in static fields on RecycleBinActivity. Each bind reads the file's
 * header to tell images from everything else. For anything else it starts a DurationLoader thread,
 * which fills in the item's duration and sets the label on the UI thread only if the holder still
 * shows that position. toggleSelection flips one item in RecycleBinActivity.selectedItems and
 * shows or hides the button layout and menu item to match the count.
 */
package app.gallery.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.activity.home_activities.RecycleBinActivity;

import app.model.MediaItem;

import java.io.File;
import java.util.ArrayList;

public final class RecycleBinAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public ArrayList<MediaItem> items;
    public LayoutInflater inflater;
    /**
     * Static, so it is shared with the listeners; a long press sets it and removing the last
     * selection clears it.
     */
    public static boolean selectionMode;

    public RecycleBinAdapter(RecycleBinActivity activity, ArrayList<MediaItem> items) {
        this.activity = activity;
        this.items = items;
        inflater = LayoutInflater.from(activity);
    }

    public final class RecycleBinViewHolder extends RecyclerView.ViewHolder {

        public ImageView image,selectIcon;
        public TextView duration;
        public RecycleBinViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.images);
            selectIcon=itemView.findViewById(com.google.android.material.R.id.selected);
            duration = itemView.findViewById(R.id.duration);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final RecycleBinViewHolder h = (RecycleBinViewHolder) holder;
        // Loaded without a size override, so Glide sizes the image to the target view.
        com.bumptech.glide.Glide.with(activity).load(
                        items.get(position).path).
                into(h.image);
        if (RecycleBinActivity.selectedItems.contains(items.get(position))){
            h.selectIcon.setVisibility(View.VISIBLE);
        }else{
            h.selectIcon.setVisibility(View.GONE);
        }
        // Both listeners keep this bind's position, unlike the photo listeners, which read it when
        // the event happens.
        h.image.setOnLongClickListener(new RecycleBinLongClickListener(position, h, this));
        h.image.setOnClickListener(new RecycleBinClickListener(position, h, this));
        // Files that decode as bitmaps are images; anything else is a video and gets its duration loaded
        File f = new File(items.get(position).path);
        boolean isImage = false;
        // A missing file is never treated as an image, so it shows the duration label and gets a
        // loader.
        if (f.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding reads the header without allocating pixels; if decoding fails,
            // outWidth and outHeight stay -1.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(f.getPath(), options);
            if (options.outWidth != -1 && options.outHeight != -1)
                isImage = true;
        }
        if (isImage) {
            h.duration.setVisibility(View.GONE);
        } else {
            h.duration.setVisibility(View.VISIBLE);
            // A new thread starts on every bind of a non-image, including a rebind of the same
            // row.
            new Thread(new DurationLoader(position,h,this)).start();
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int vt) {
        return new RecycleBinViewHolder(inflater.inflate(R.layout.item_recycler_row, p, false));
    }

    // Toggles the item's selection and updates the activity's selection controls
    public void toggleSelection(RecycleBinViewHolder h, int p) {
        try {
            // Selection controls are shown before the toggle; the branches below set the final
            // icon and layout.
            h.selectIcon.setVisibility(View.VISIBLE);
            RecycleBinActivity.selectMenuItem.setVisible(true);
            RecycleBinActivity.buttonLayout.setVisibility(View.VISIBLE);
            boolean isSelected = RecycleBinActivity.selectedItems.contains(items.get(p));
            if (isSelected) {
                RecycleBinActivity.selectedItems.remove(items.get(p));
                h.selectIcon.setVisibility(View.GONE);
            } else {
                RecycleBinActivity.selectedItems.add(items.get(p));
                h.selectIcon.setVisibility(View.VISIBLE);
            }

            // Removing the last selection ends selection mode, hides the buttons and rebinds the
            // row.
            if (RecycleBinActivity.selectedItems.size() == 0) {
                selectionMode = false;
                notifyItemChanged(p);
                RecycleBinActivity.selectMenuItem.setVisible(false);
                RecycleBinActivity.allSelected = false;
                RecycleBinActivity.selectMenuItem.setIcon(activity.getResources().getDrawable(R.drawable.ic_unselect));
                RecycleBinActivity.buttonLayout.setVisibility(View.GONE);
            }
            // Example: with 2 items, selecting both sets allSelected and ic_select; 1 of 2 gives
            // ic_unselect.
            if (RecycleBinActivity.selectedItems.size() == items.size()) {
                RecycleBinActivity.allSelected = true;
                RecycleBinActivity.selectMenuItem.setIcon(activity.getResources().getDrawable(R.drawable.ic_select));
            } else {
                RecycleBinActivity.allSelected = false;
                RecycleBinActivity.selectMenuItem.setIcon(activity.getResources().getDrawable(R.drawable.ic_unselect));
            }
        } catch (Exception e) {
        }
    }
}
