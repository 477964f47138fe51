package app.gallery.adapter;

import android.content.Intent;
import android.view.View;

import com.calculator.lock.hide.photo.video.activity.ShowVideoActivity;

/**
 * In selection mode a tap toggles the video; otherwise it opens the viewer on the grid's list.
 */
public final class VideoClickListener implements View.OnClickListener {
    public final VideoSelectionState adapter;
    public final VideoSelectionState.VideoViewHolder h;

    public VideoClickListener(VideoSelectionState adapter, VideoSelectionState.VideoViewHolder h) {
        this.adapter = adapter;
        this.h = h;
    }

    @Override
    public void onClick(View v) {
        if (VideoSelectionState.selectionMode) {
            adapter.toggleItemSelection(h, h.getBindingAdapterPosition());
            return;
        }
        Intent intent = new Intent(adapter.activity, ShowVideoActivity.class);
        intent.putExtra("pos", h.getBindingAdapterPosition());
        intent.putExtra("videodata", adapter.items);
        intent.putExtra("type", 0);
        adapter.activity.startActivity(intent);
    }
}
