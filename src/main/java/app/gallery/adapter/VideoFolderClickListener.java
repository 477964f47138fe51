/*
 * Toggles a video in the shared selection and updates the row's mark, the activity's select menu
 * item and the hide button's count.
 */
package app.gallery.adapter;

import android.view.View;

import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.activity.SelectVideoFromFolderActivity;

/**
 * Every tap toggles the video at this fixed position in
 * SelectVideoFromFolderActivity.selectedItems. This screen has no separate selection mode.
 */
public final class VideoFolderClickListener implements View.OnClickListener {
    public final VideoFolderAdapter adapter;
    public final VideoFolderAdapter.VideoFolderViewHolder holder;
    public final int position;

    public VideoFolderClickListener(int position, VideoFolderAdapter.VideoFolderViewHolder holder, VideoFolderAdapter adapter) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            // The mark and menu item are shown first; the toggle then sets the mark to the result.
            holder.check.setVisibility(View.VISIBLE);
            SelectVideoFromFolderActivity.selectMenuItem.setVisible(true);
            if (SelectVideoFromFolderActivity.selectedItems.contains(adapter.items.get(position))) {
                SelectVideoFromFolderActivity.selectedItems.remove(adapter.items.get(position));
                holder.check.setVisibility(View.GONE);
            } else {
                SelectVideoFromFolderActivity.selectedItems.add(adapter.items.get(position));
                holder.check.setVisibility(View.VISIBLE);
            }

            // Deselecting the last video hides the select menu item and rebinds this row.
            if (SelectVideoFromFolderActivity.selectedItems.size() == 0) {
                adapter.notifyItemChanged(position);
                SelectVideoFromFolderActivity.isSelectMode = false;
                SelectVideoFromFolderActivity.selectMenuItem.setVisible(false);
                SelectVideoFromFolderActivity.selectMenuItem.setIcon(adapter.activity.getResources().getDrawable(R.drawable.ic_unselect));
            }

            // isSelectMode ends up true only when every video in this folder is selected: with 3
            // videos, selecting the third sets it and ic_select, and any other count gives false
            // and ic_unselect.
            if (SelectVideoFromFolderActivity.selectedItems.size() == adapter.items.size()) {
                SelectVideoFromFolderActivity.isSelectMode = true;
                SelectVideoFromFolderActivity.selectMenuItem.setIcon(adapter.activity.getResources().getDrawable(R.drawable.ic_select));
            } else {
                SelectVideoFromFolderActivity.isSelectMode = false;
                SelectVideoFromFolderActivity.selectMenuItem.setIcon(adapter.activity.getResources().getDrawable(R.drawable.ic_unselect));
            }

            // The label carries the count, e.g. Hide (2) after selecting two videos.
            SelectVideoFromFolderActivity.hideButton.setText("Hide (" + SelectVideoFromFolderActivity.selectedItems.size() + ")");
        } catch (Exception e) {
            // A failure, for example a static activity view that is still null, is printed and the
            // tap is otherwise ignored.
            e.printStackTrace();
        }
    }
}
