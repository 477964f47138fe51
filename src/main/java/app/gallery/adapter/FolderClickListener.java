/*
 * Handles a tap on a FileAdapter row: in FileAdapter's selection mode it toggles the row,
 * otherwise it logs the row's path and opens it through UriPathResolver.
 */
package app.gallery.adapter;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.util.UriPathResolver;

public final class FolderClickListener implements View.OnClickListener {
    public final FileAdapter adapter;
    public final FileAdapter.FileViewHolder holder;
    public final int position;

    public FolderClickListener(FileAdapter adapter, FileAdapter.FileViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (FileAdapter.selectionMode) {
            adapter.toggleSelection(holder, this.position);
        } else {
            // Any exception from opening shows its message in a short toast and prints its stack
            // trace, so a failed open leaves the screen as it was.
            try {
                Log.d(FileAdapter.class.getSimpleName(), this.adapter.items.get(this.position).path);
                UriPathResolver.openFile(this.adapter.activity.getApplicationContext(), this
                        .adapter.items.get(this.position).path);
            } catch (Exception e) {
                Toast.makeText(this.adapter.activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }
}
