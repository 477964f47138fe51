package app.gallery.adapter;

import android.view.View;

/**
 * Long press starts selection mode with this video.
 */
public final class VideoLongClickListener implements View.OnLongClickListener {
    public final VideoSelectionState adapter;
    public final VideoSelectionState.VideoViewHolder h;

    public VideoLongClickListener(VideoSelectionState adapter, VideoSelectionState.VideoViewHolder h) {
        this.adapter = adapter;
        this.h = h;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!VideoSelectionState.selectionMode) {
            VideoSelectionState.selectionMode = true;
            adapter.toggleItemSelection(h, h.getBindingAdapterPosition());
        }
        return true;
    }
}
