/*
 * Reads one video's duration off the UI thread, stores it formatted on the item, then shows it in
 * the row's holder; VideoFolderAdapter starts one per bind on a new thread.
 */
package app.gallery.adapter;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;

public final class VideoDurationLoader implements Runnable {
    public final VideoFolderAdapter adapter;
    public final int position;
    public final VideoFolderAdapter.VideoFolderViewHolder holder;


    @Override
    public final void run() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Any failure, such as an unreadable file or missing duration metadata (parseLong
            // throws on null), leaves the item's duration unchanged and only releases the
            // retriever.
            retriever.setDataSource(adapter.activity, Uri.fromFile(new File(adapter.items.get(position).path)));
            long time = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            retriever.release();

            // For example, 95000 ms is stored as 01:35.
            adapter.items.get(position).duration = VideoSelectionState.formatDuration(time);
        } catch (Exception e) {
            try {
                retriever.release();
            } catch (Exception e2) {
            }
        }

        // Views may only be touched on the UI thread, so the text update is posted there, and only
        // while the holder still shows this position.
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (holder.getBindingAdapterPosition() == position) {
                    // The text is posted even after a failure, showing whatever duration the item
                    // already held.
                    holder.duration.setText(adapter.items.get(position).duration);
                }
            }
        });
    }

    public VideoDurationLoader(int position, VideoFolderAdapter.VideoFolderViewHolder holder, VideoFolderAdapter adapter) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
}
