package app.gallery.adapter;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;

/**
 * Reads one grid video's duration off the UI thread, stores it on the item and shows it in the row
 * while the row still shows that item.
 */
public final class VideoDurationTask implements Runnable {
    public final VideoSelectionState adapter;
    public final VideoSelectionState.VideoViewHolder holder;
    public final int position;

    public VideoDurationTask(VideoSelectionState adapter, VideoSelectionState.VideoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = holder.getBindingAdapterPosition();
    }

    @Override
    public final void run() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(adapter.activity, Uri.fromFile(new File(adapter.items.get(position).path)));
            long time = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            retriever.release();
            adapter.items.get(position).duration = VideoSelectionState.formatDuration(time);
        } catch (Exception e) {
            try {
                retriever.release();
            } catch (Exception e2) {
            }
        }
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (holder.getBindingAdapterPosition() == position) {
                    holder.duration.setText(adapter.items.get(position).duration);
                }
            }
        });
    }
}
