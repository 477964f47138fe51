/*
 * In selection mode a tap toggles the photo; otherwise it opens ShowPhotoActivity at that photo.
 */
package app.gallery.adapter;

import android.content.Intent;
import android.view.View;

import com.calculator.lock.hide.photo.video.activity.ShowPhotoActivity;

public final class PhotoClickListener implements View.OnClickListener {
    public  final PhotoAdapter adapter;
    public final PhotoAdapter.PhotoViewHolder h;

    public PhotoClickListener(PhotoAdapter adapter, PhotoAdapter.PhotoViewHolder h) {
        this.adapter=adapter;
        this.h=h;
    }

    @Override
    public void onClick(View v) {
        if (PhotoAdapter.selectionMode) {
            // The position is read at tap time, not bind time, so a row that moved since binding
            // still resolves to its current index.
            adapter.toggleSelection(h,h.getBindingAdapterPosition());
            return;
        }
        Intent intent = new Intent(adapter.activity,ShowPhotoActivity.class);
        // Only the index and type 0 travel in the intent.
        intent.putExtra("pos", h.getBindingAdapterPosition());
        intent.putExtra("type",0);
        adapter.activity.startActivity(intent);
    }
}
