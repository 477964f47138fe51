/*
 * A RecyclerView adapter for VideoActivity's video grid, with the selection kept in
 * VideoActivity.selectedVideos and a static selectionMode flag. Each bind loads a Glide thumbnail,
 * sets the selected mark, attaches long-click and click listeners and starts a VideoDurationTask
 * thread. toggleItemSelection toggles one video and drives VideoActivity's toolbar, selection bar,
 * bottom bar animation, select menu item and title count. formatDuration is static and is also
 * used by VideoDurationLoader.
 */
package app.gallery.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.activity.home_activities.VideoActivity;

import java.util.ArrayList;

import app.constants.AppConstants;
import app.model.MediaItem;

public final class VideoSelectionState extends RecyclerView.Adapter {
    /**
     * Static, so it is shared across instances; toggleItemSelection clears it when the selection
     * empties.
     */
    public static boolean selectionMode = false;
    public Activity activity;
    public ArrayList<MediaItem> items;
    public LayoutInflater inflater;

    public VideoSelectionState(Activity activity, ArrayList<MediaItem> items) {
        this.activity = activity;
        this.items = items;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(inflater.inflate(R.layout.item_video_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final VideoViewHolder holder = (VideoViewHolder) viewHolder;
        Glide.with(activity)
                .load(items.get(position).path)
                .override(AppConstants.thumbSize, AppConstants.thumbSize)
                .into(holder.thumbnail);

        // The mark is set both ways on every bind because holders are recycled.
        if (VideoActivity.selectedVideos.contains(items.get(position))) {
            holder.check.setVisibility(View.VISIBLE);
        } else {
            holder.check.setVisibility(View.GONE);
        }
        // These listeners receive the holder but no position.
        holder.thumbnail.setOnLongClickListener(new VideoLongClickListener(this, holder));
        holder.thumbnail.setOnClickListener(new VideoClickListener(this, holder));
        new Thread(new VideoDurationTask(this, holder)).start();

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Toggles items.get(position) in selectedVideos and matches the row's mark to the result; the
     * selection bar and menu item are shown on every call and hidden only when nothing stays
     * selected.
     */
    public void toggleItemSelection(final VideoViewHolder holder, int position) {
        try {
            holder.check.setVisibility(View.VISIBLE);
            VideoActivity.selectionBar.setVisibility(View.VISIBLE);
            VideoActivity.toolbar.setVisibility(View.GONE);
            // The down_up animation replays on every toggle, including when the bar is already
            // showing.
            VideoActivity.bottomBar.startAnimation(AnimationUtils.loadAnimation(
                    activity,
                    R.anim.down_up));
            VideoActivity.selectMenuItem.setVisible(true);
            if (VideoActivity.selectedVideos.contains(items.get(position))) {
                VideoActivity.selectedVideos.remove(items.get(position));
                holder.check.setVisibility(View.GONE);
            } else {
                VideoActivity.selectedVideos.add(items.get(position));
                holder.check.setVisibility(View.VISIBLE);
            }

            // Emptying the selection ends selection mode, restores the toolbar and rebinds this
            // row.
            if (VideoActivity.selectedVideos.size() == 0) {
                selectionMode = false;
                VideoActivity.toolbar.setVisibility(View.VISIBLE);
                VideoActivity.selectionBar.setVisibility(View.GONE);
                notifyItemChanged(position);
                VideoActivity.allSelected = false;
                VideoActivity.selectMenuItem.setVisible(false);
                VideoActivity.selectMenuItem.setIcon(activity.getResources().getDrawable(R.drawable.ic_unselect));
            }

            // allSelected is true only when every video is selected, e.g. 4 of 4, which also
            // switches the icon to ic_select.
            if (VideoActivity.selectedVideos.size() == items.size()) {
                VideoActivity.allSelected = true;
                VideoActivity.selectMenuItem.setIcon(activity.getResources().getDrawable(R.drawable.ic_select));
            } else {
                VideoActivity.allSelected = false;
                VideoActivity.selectMenuItem.setIcon(activity.getResources().getDrawable(R.drawable.ic_unselect));
            }
            // With nothing selected, the title goes back to the videos string and the method
            // returns before rebinding all rows. Otherwise the title shows the count, such as the
            // videos string followed by (3), and every row is rebound.
            if (VideoActivity.selectedVideos.size() == 0) {
                activity.setTitle(activity.getString(R.string.videos));
                return;
            } else {
                activity.setTitle(activity.getString(R.string.videos) + "(" + VideoActivity.selectedVideos.size() + ")");

            }
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    // Formats milliseconds as mm:ss, or hh:mm:ss when at least one hour
    public static String formatDuration(long duration) {
        // For example, 95000 ms is 95 s, so 01:35, and 3725000 ms is 1 h 2 min 5 s, so 01:02:05.
        long totalSeconds = duration / 1000;
        long seconds = totalSeconds % 60;

        long minutes = totalSeconds / 60 % 60;

        long hours = totalSeconds / 3600 % 24;

        // Under one hour the hours field is dropped, so 59:59 is the longest short form.
        if (hours > 0)
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        else
            return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Holds the row's thumbnail, check mark and duration views, looked up once per inflated row.
     */
    public final class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, check;
        public TextView duration;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.images);
            check = itemView.findViewById(com.google.android.material.R.id.selected);
            duration = itemView.findViewById(R.id.duration);
        }
    }
}
