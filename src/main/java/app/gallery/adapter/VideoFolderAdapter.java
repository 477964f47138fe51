/*
 * Binds each video's thumbnail, selected mark and duration. Taps go to VideoFolderClickListener,
 * and durations come from a VideoDurationLoader started on a new thread at every bind.
 */
package app.gallery.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.activity.SelectVideoFromFolderActivity;

import java.util.ArrayList;

import app.constants.AppConstants;
import app.model.MediaItem;

/**
 * Grid of one folder's videos for picking. The selection is
 * SelectVideoFromFolderActivity.selectedItems, which every instance shares.
 */
public final class VideoFolderAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public ArrayList<MediaItem> items;
    public LayoutInflater inflater;

    public VideoFolderAdapter(Activity activity, ArrayList<MediaItem> items) {
        this.activity = activity;
        this.items = items;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoFolderAdapter.VideoFolderViewHolder(inflater.inflate(R.layout.item_video_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        VideoFolderViewHolder holder = (VideoFolderViewHolder) viewHolder;
        // Glide decodes the thumbnail at a thumbSize square instead of the video frame's full
        // size.
        Glide.with(activity)
                .load(items.get(position).path)
                .override(AppConstants.thumbSize, AppConstants.thumbSize)
                .into(holder.thumbnail);

        // The mark is set both ways on every bind because a recycled holder may still show another
        // video's mark.
        if (SelectVideoFromFolderActivity.selectedItems.contains(items.get(position))) {
            holder.check.setVisibility(View.VISIBLE);
        } else {
            holder.check.setVisibility(View.GONE);
        }

        // The listener keeps this bind's position, so it toggles items.get(position) until the
        // holder is bound again.
        holder.thumbnail.setOnClickListener(new VideoFolderClickListener(position, holder, this));

        // Each bind starts a fresh thread, so scrolling a row out and back in reads its duration
        // again; the loader only writes the text if the holder still shows this position.
        new Thread(new VideoDurationLoader(position, holder, this)).start();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class VideoFolderViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, check;
        public TextView duration;

        public VideoFolderViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.images);
            // The check mark's id comes from the Material library's R class, not the app's own.
            check = itemView.findViewById(com.google.android.material.R.id.selected);
            duration = itemView.findViewById(R.id.duration);

        }
    }
}
