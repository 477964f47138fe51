/*
 * In selection mode a tap toggles this item; otherwise it opens ShowRecyclebinActivity with the
 * bound position and the whole item list.
 */
package app.gallery.adapter;

import android.content.Intent;
import android.view.View;

import com.calculator.lock.hide.photo.video.activity.ShowRecyclebinActivity;

public final class RecycleBinClickListener implements View.OnClickListener {

    public final RecycleBinAdapter adapter;
    public final RecycleBinAdapter.RecycleBinViewHolder holder;
    public final int position;

    public RecycleBinClickListener(int position, RecycleBinAdapter.RecycleBinViewHolder holder, RecycleBinAdapter adapter) {
        this.adapter=adapter;
        this.holder=holder;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        if (RecycleBinAdapter.selectionMode) {
            adapter.toggleSelection(holder, position);
            return;
        }
        Intent intent = new Intent(adapter.activity, ShowRecyclebinActivity.class);
        intent.putExtra("pos", position);
        // An ArrayList goes through the Serializable overload of putExtra, so every MediaItem in
        // it must be serializable for the intent to be delivered.
        intent.putExtra("videodata", adapter.items);
        adapter.activity.startActivity(intent);
    }
}
