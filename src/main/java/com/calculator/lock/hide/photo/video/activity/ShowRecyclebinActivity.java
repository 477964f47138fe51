package com.calculator.lock.hide.photo.video.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.lib.editors.ViewPagerCustom;

import java.util.ArrayList;

import app.lockscreen.BaseActivity;
import app.lockscreen.RecyclebinPageListener;
import app.model.MediaItem;

/**
 * Viewer of the recycle bin: pages through the binned items ("videodata") from "pos"; images are
 * shown, videos as their first frame. The title is the current item's name.
 */
public class ShowRecyclebinActivity extends BaseActivity {
    /**
     * Filled from the intent in onCreate; the adapter reads the list on every page, so it must be
     * set before setAdapter.
     */
    public static ArrayList<MediaItem> recyclebinItems;
    public static int currentPosition;

    @Override
    @SuppressWarnings("unchecked")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_recyclebin);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The caller must pass an ArrayList of MediaItem under "videodata"; "pos" defaults to 0
        // and must index that list, since the title reads that item.
        recyclebinItems = (ArrayList<MediaItem>) getIntent().getSerializableExtra("videodata");
        currentPosition = getIntent().getIntExtra("pos", 0);

        ViewPagerCustom viewPager = findViewById(R.id.recyclebin_viewpager);
        viewPager.setAdapter(new BinPagerAdapter());
        // Called after setAdapter, because the pager limits the current item to the adapter's
        // count.
        viewPager.setCurrentItem(currentPosition);
        setTitle(recyclebinItems.get(currentPosition).name);
        viewPager.setOnPageChangeListener(new RecyclebinPageListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private final class BinPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return recyclebinItems.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page key is the view itself, as instantiateItem returns it.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page gets a new ImageView that Glide fills from the item's path; destroyItem
            // removes it again.
            ImageView imageView = new ImageView(ShowRecyclebinActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(ShowRecyclebinActivity.this).load(recyclebinItems.get(position).path).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
