package app.gallery.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.activity.SelectPhotoFromFolderActivity;

import java.util.ArrayList;

import app.constants.AppConstants;
import app.model.MediaItem;

/**
 * Grid of gallery photos to hide. A tap toggles the photo in
 * SelectPhotoFromFolderActivity.selectedItems and updates the select item and "Hide (n)".
 */
public final class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoGridViewHolder> {
    public SelectPhotoFromFolderActivity activity;
    public ArrayList<MediaItem> items;
    public LayoutInflater inflater;

    public PhotoGridAdapter(SelectPhotoFromFolderActivity activity, ArrayList<MediaItem> items) {
        this.activity = activity;
        this.items = items;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public PhotoGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoGridViewHolder(inflater.inflate(R.layout.item_photo_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final PhotoGridViewHolder holder, final int position) {
        Glide.with(activity).load(items.get(position).path).override(AppConstants.thumbSize, AppConstants.thumbSize).into(holder.image);
        holder.check.setVisibility(SelectPhotoFromFolderActivity.selectedItems.contains(items.get(position)) ? View.VISIBLE : View.GONE);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectPhotoFromFolderActivity.selectMenuItem.setVisible(true);
                if (SelectPhotoFromFolderActivity.selectedItems.contains(items.get(position))) {
                    SelectPhotoFromFolderActivity.selectedItems.remove(items.get(position));
                    holder.check.setVisibility(View.GONE);
                } else {
                    SelectPhotoFromFolderActivity.selectedItems.add(items.get(position));
                    holder.check.setVisibility(View.VISIBLE);
                }
                if (SelectPhotoFromFolderActivity.selectedItems.size() == 0) {
                    SelectPhotoFromFolderActivity.selectMenuItem.setVisible(false);
                }
                // The select item shows "all selected" once every photo of this grid is picked.
                SelectPhotoFromFolderActivity.isAllSelected = SelectPhotoFromFolderActivity.selectedItems.size() == items.size();
                SelectPhotoFromFolderActivity.selectMenuItem.setIcon(activity.getResources().getDrawable(
                        SelectPhotoFromFolderActivity.isAllSelected ? R.drawable.ic_select : R.drawable.ic_unselect));
                SelectPhotoFromFolderActivity.hideButton.setText("Hide (" + SelectPhotoFromFolderActivity.selectedItems.size() + ")");
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class PhotoGridViewHolder extends RecyclerView.ViewHolder {
        public ImageView image, check;

        public PhotoGridViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.images);
            check = itemView.findViewById(com.google.android.material.R.id.selected);
        }
    }
}
