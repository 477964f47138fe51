/*
 * A ViewPager adapter that shows one video thumbnail per page with a play button. Tapping play
 * hands AdHelper2 a callback whose onAdClosed starts PlayVideoActivity2 with that page's MediaItem
 * under the videodata extra. Pages are inflated when the pager asks for them and removed when it
 * destroys them.
 */
package app.gallery.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.activity.PlayVideoActivity2;

import java.util.ArrayList;

import ads.AdCloseListener;
import ads.AdHelper2;
import androidx.viewpager.widget.PagerAdapter;

import app.model.MediaItem;

public final class VideoThumbPagerAdapter extends PagerAdapter {
    public Activity activity;
    public ArrayList<MediaItem> items;
    public LayoutInflater inflater;

    public VideoThumbPagerAdapter(Activity activity, ArrayList<MediaItem> items) {
        this.activity = activity;
        this.items = items;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        Log.d("XXXXXX", "getCount " + items.size());
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's key object is its root view, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_video_thumb, container, false);
        ImageView videoImage = view.findViewById(R.id.video_image);
        // Here the thumbnail loads without a size override, unlike in the grid adapters.
        Glide.with(activity).load(items.get(position).path).into(videoImage);
        view.findViewById(R.id.btPlay).setOnClickListener(new VideoThumbClickListener(this, position));
        view.setTag(position);
        // The adapter itself must add the page to the container; the pager does not.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view is all the cleanup a page needs, as it holds no player.
        container.removeView((View) object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
    }

    @Override
    public void finishUpdate(ViewGroup container) {
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager recreate every page whenever notifyDataSetChanged is
        // called, so changes to items show up.
        return POSITION_NONE;
    }

    /**
     * Keeps the page position captured when the page was built, so the played video is
     * items.get(position) at tap time.
     */
    public final class VideoThumbClickListener implements View.OnClickListener {
        public final VideoThumbPagerAdapter pagerAdapter;
        public final int position;

        public VideoThumbClickListener(final VideoThumbPagerAdapter pagerAdapter, final int position) {
            this.pagerAdapter = pagerAdapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            AdHelper2.show(pagerAdapter.activity, new AdClosedListener(this));
        }

        public final class AdClosedListener implements AdCloseListener {
            public final VideoThumbClickListener clickListener;

            public AdClosedListener(final VideoThumbClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void onAdClosed() {
                final Intent playVideoIntent = new Intent(clickListener.pagerAdapter.activity, PlayVideoActivity2.class);
                // The MediaItem is put as an extra, so it must be Serializable or Parcelable for
                // putExtra to take it.
                playVideoIntent.putExtra("videodata", clickListener.pagerAdapter.items.get(clickListener.position));
                clickListener.pagerAdapter.activity.startActivity(playVideoIntent);
            }
        }
    }
}
