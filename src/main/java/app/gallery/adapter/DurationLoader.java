package app.gallery.adapter;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;

/**
 * Reads a video's duration off the UI thread and shows it in the given row.
 */
public final class DurationLoader implements Runnable {

    public final RecycleBinAdapter adapter;
    public final int position;
    public final RecycleBinAdapter.RecycleBinViewHolder holder;

    public DurationLoader(int position, RecycleBinAdapter.RecycleBinViewHolder holder, RecycleBinAdapter adapter) {
        this.adapter=adapter;
        this.position=position;
        this.holder=holder;
    }

    @Override
    public void run() {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(adapter.activity, Uri.fromFile(new File(adapter.items.get(position).path)));
            // A missing duration makes parsing throw, so the item keeps its previous duration
            // text.
            long timeInMillisec = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            adapter.items.get(position).duration = VideoSelectionState.formatDuration(timeInMillisec);
        } catch (Exception e) {
        } finally {
            // Released also when an earlier step throws.
            try {
                mmr.release();
            } catch (Exception e) {
            }
        }
        // Posted even after failure, so the row still shows whatever duration the item already
        // held.
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // The holder may have been rebound to another item, or the list changed, by now;
                // the text is then left to the holder's own newer load.
                if (holder.getBindingAdapterPosition() == position) {
                    holder.duration.setText(adapter.items.get(position).duration);
                }
            }
        });
    }
}
