package app.gallery.adapter;

import android.content.Intent;
import android.view.View;

import com.calculator.lock.hide.photo.video.activity.ShowRecyclebinActivity;

/**
 * In selection mode a tap toggles; otherwise the viewer opens at the bind-time position with the
 * whole item list passed as extra.
 */
public final class RecycleBinClickListener implements View.OnClickListener {

    public final RecycleBinAdapter adapter;
    public final RecycleBinAdapter.RecycleBinViewHolder h;
    public final int p;

    public RecycleBinClickListener(int p, RecycleBinAdapter.RecycleBinViewHolder h, RecycleBinAdapter adapter) {
        this.adapter=adapter;
        this.h=h;
        this.p=p;
    }

    @Override
    public void onClick(View v) {
        if (RecycleBinAdapter.selectionMode) {
            adapter.toggleSelection(h,p);
            return;
        }
        Intent intent = new Intent(adapter.activity, ShowRecyclebinActivity.class);
        intent.putExtra("pos", p);
        intent.putExtra("videodata", adapter.items);
        adapter.activity.startActivity(intent);
    }
}
