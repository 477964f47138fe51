/*
 * Shows photos as a grid of thumbnails and tracks multi-select in static fields on PhotoActivity.
 * Each bind loads the image with Glide at a square AppConstants.thumbSize and sets the mark from
 * PhotoActivity.selectedPhotos. It also attaches listeners that read the holder's position when
 * they fire. toggleSelection flips one photo in that set, swaps the add and delete buttons and the
 * menu state, and shows the selected count in the title.
 */
package app.gallery.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.activity.home_activities.PhotoActivity;

import app.constants.AppConstants;
import app.model.MediaItem;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    public Activity activity;
    public ArrayList<MediaItem> items;
    public LayoutInflater inflater;
    /**
     * Static and shared with the listeners; a long press turns it on and deselecting the last
     * photo turns it off.
     */
    public static boolean selectionMode;

    public PhotoAdapter(Activity activity, ArrayList<MediaItem> items) {
        this.activity = activity;
        this.items = items;
        inflater = LayoutInflater.from(activity);
    }

    public final class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView image,selectIcon;
        public PhotoViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.images);
            selectIcon=itemView.findViewById(com.google.android.material.R.id.selected);
        }
    }
    @Override
    public void onBindViewHolder(final PhotoViewHolder h, final int position) {
        // override requests a thumbSize by thumbSize bitmap, so grid cells do not decode full-size
        // photos.
        Glide.with(activity).load(items.get(position).path).override(AppConstants.thumbSize, AppConstants.thumbSize).into(h.image);
        if (PhotoActivity.selectedPhotos.contains(items.get(position))){
            h.selectIcon.setVisibility(View.VISIBLE);
        }else{
            h.selectIcon.setVisibility(View.GONE);
        }
        // Only the holder is passed; the listeners look up its current position when the event
        // happens.
        h.image.setOnLongClickListener(new PhotoLongClickListener(this, h));
        h.image.setOnClickListener(new PhotoClickListener(this, h));


    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup p, int vt) {
        return new PhotoViewHolder(inflater.inflate(R.layout.item_photo_row, p, false));
    }
    // Toggles the photo's selection, updates the selection controls and the title count
    public void toggleSelection(PhotoViewHolder h, int p) {
        try {
            // Delete replaces add before the toggle direction is known; the branches below settle
            // the final state.
            h.selectIcon.setVisibility(View.VISIBLE);
            PhotoActivity.floatingDeleteButton.setVisibility(View.VISIBLE);
            PhotoActivity.floatingAddButton.setVisibility(View.GONE);
            PhotoActivity.selectMenuItem.setVisible(true);
            boolean isSelected = PhotoActivity.selectedPhotos.contains(items.get(p));
            if (isSelected) {
                PhotoActivity.selectedPhotos.remove(items.get(p));
                h.selectIcon.setVisibility(View.GONE);
            } else {
                PhotoActivity.selectedPhotos.add(items.get(p));
                h.selectIcon.setVisibility(View.VISIBLE);
            }
            if (PhotoActivity.selectedPhotos.size() == 0) {
                PhotoActivity.floatingAddButton.setVisibility(View.VISIBLE);
                PhotoActivity.floatingDeleteButton.setVisibility(View.GONE);
                selectionMode = false;
                // Rebinds this row after selection mode ends so its mark is drawn from the empty
                // set.
                notifyItemChanged(p);
                PhotoActivity.isAllSelected = false;
                PhotoActivity.selectMenuItem.setVisible(false);
                PhotoActivity.selectMenuItem.setIcon(activity.getResources().getDrawable(R.drawable.ic_unselect));
            }
            // Example: with 6 photos, selecting the sixth sets isAllSelected and ic_select; 5 of 6
            // gives ic_unselect.
            if (PhotoActivity.selectedPhotos.size() == items.size()) {
                PhotoActivity.isAllSelected = true;
                PhotoActivity.selectMenuItem.setIcon(activity.getResources().getDrawable(R.drawable.ic_select));
            } else {
                PhotoActivity.isAllSelected = false;
                PhotoActivity.selectMenuItem.setIcon(activity.getResources().getDrawable(R.drawable.ic_unselect));
            }
            if (PhotoActivity.selectedPhotos.size()==0){
                activity.setTitle("Photos");
            }
            else {
                // The title shows the count, so 3 selected gives "Photos(3)"; every row is then
                // rebound so all marks match the set.
                activity.setTitle("Photos(" + PhotoActivity.selectedPhotos.size() + ")");
                notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
