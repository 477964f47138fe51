package app.gallery.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.activity.PlayVideoActivity;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import java.util.ArrayList;

import androidx.viewpager.widget.PagerAdapter;

/**
 * One pager page per video. Each page gets its own ExoPlayer; only the page shown when it is
 * created starts playing as soon as it is prepared.
 */
public final class PlayerPagerAdapter extends PagerAdapter {
    public PlayVideoActivity activity;
    public ArrayList<app.model.MediaItem> items;
    public LayoutInflater inflater;
    public ExoPlayer player;

    public PlayerPagerAdapter(PlayVideoActivity activity, ArrayList<app.model.MediaItem> items) {
        this.activity = activity;
        this.items = items;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_video_swipe_row_2, container, false);
        StyledPlayerView playerView = view.findViewById(R.id.playerView);


        Uri uri = Uri.parse(items.get(position).path);

        if (uri == null) {
            return view;
        }

        MediaItem mediaItem = new MediaItem.Builder().setUri(uri).build();
        // The player belongs to this page's view. The field holds the shown page's player
        // (setPrimaryItem); destroyItem stops and releases the destroyed page's own player.
        ExoPlayer player = new ExoPlayer.Builder(activity).build();
        player.addMediaItem(mediaItem);
        player.prepare();
        player.setPlayWhenReady(position == PlayVideoActivity.viewPager.getCurrentItem());

        playerView.setPlayer(player);
        playerView.requestFocus();
        view.setTag(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is detached before its player is stopped and released.
        container.removeView((View) object);
        ExoPlayer player = (ExoPlayer) ((StyledPlayerView) ((View) object).findViewById(R.id.playerView)).getPlayer();
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // When another page is shown, the page left is paused.
        ExoPlayer shown = (ExoPlayer) ((StyledPlayerView) ((View) object).findViewById(R.id.playerView)).getPlayer();
        if (shown != player && player != null) {
            player.pause();
        }
        player = shown;
    }

    @Override
    public void startUpdate(ViewGroup container) {
    }

    @Override
    public void finishUpdate(ViewGroup container) {
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
