/*
 * Supplies the pages of a swipeable full-screen photo viewer, loading each MediaItem's path with
 * Glide into a zoomable PhotoView. instantiateItem inflates and adds each page view, and that same
 * view is the key the pager hands back to isViewFromObject and destroyItem. getItemPosition
 * reports every page as gone, so refresh rebuilds all live pages from the current list.
 * setPrimaryItem keeps the activity title on the visible item. Tapping a photo switches between a
 * full-screen view, with bars and banner hidden, and the normal view.
 */
package app.gallery.adapter;

import android.content.res.Configuration;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.activity.ShowPhotoActivity;
import com.github.chrisbanes.photoview.PhotoView;

import app.model.MediaItem;

import java.util.ArrayList;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

public final class ImagePagerAdapter extends PagerAdapter {
    public ShowPhotoActivity activity;
    public ArrayList<MediaItem> items;
    public LayoutInflater inflater;

    public ImagePagerAdapter(ShowPhotoActivity a, ArrayList<MediaItem> items) {
        this.activity = a;
        this.items = items;

        inflater = LayoutInflater.from(a);
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem, so casting it and removing it
        // is enough.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate each existing page on
        // notifyDataSetChanged, so a page never keeps an item that has moved or been removed.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Redraws the pages after the list has changed. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The title follows the page on screen, not a neighbouring page the pager preloads.
        activity.setTitle(items.get(position).name);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching; the page is added to the container only at the end of this
        // method.
        View imageLayout = inflater.inflate(R.layout.item_slide_image_row, container, false);
        PhotoView imageView = imageLayout.findViewById(R.id.photo_view);
        Glide.with(activity).load(items.get(position).path).into(imageView);
        // Tapping the photo toggles the action bar, system bars and bottom bar
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whether the action bar is showing serves as the full-screen state, so each tap
                // flips to the other mode.
                if (activity.getSupportActionBar().isShowing()) {
                    activity.getSupportActionBar().hide();
                    // API 30 and up hide the bars through the insets controller; a swipe from the
                    // edge then shows them only briefly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(activity.getWindow().getDecorView());
                        if (controller != null) {
                            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                            controller.hide(WindowInsetsCompat.Type.systemBars());
                        }
                    } else {
                        // Older versions use the system UI flags; the layout flags keep content
                        // laid out as if the bars were absent, so the photo does not shift when
                        // they go.
                        activity.getWindow().getDecorView()
                                .setSystemUiVisibility(
                                        View.SYSTEM_UI_FLAG_IMMERSIVE
                                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    }
                    activity.banner_frame.setVisibility(View.GONE);
                } else {
                    activity.getSupportActionBar().show();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(activity.getWindow().getDecorView());
                        if (controller != null) {
                            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                            controller.show(WindowInsetsCompat.Type.systemBars());
                        }
                    } else {
                        // Keeping only the layout flags clears fullscreen and hide-navigation,
                        // which brings the bars back without changing the content layout.
                        activity.getWindow()
                                .getDecorView()
                                .setSystemUiVisibility(
                                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                    }
                    // In landscape the banner stays hidden; the return skips only the banner step,
                    // since the bars are already back.
                    if (activity.getResources().getConfiguration().orientation
                            == Configuration.ORIENTATION_LANDSCAPE) {
                        return;
                    }
                    activity.banner_frame.setVisibility(View.VISIBLE);
                }
            }
        });
        container.addView(imageLayout);
        return imageLayout;
    }
}
