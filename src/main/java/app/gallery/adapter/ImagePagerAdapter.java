package app.gallery.adapter;

import android.content.res.Configuration;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.activity.ShowPhotoActivity;
import com.github.chrisbanes.photoview.PhotoView;

import model.MediaItem;

import java.util.ArrayList;

import r0.q0_2;

/**
 * Pager adapter showing one zoomable photo per page.
 */
public final class ImagePagerAdapter extends f2.a_2 {
    public ShowPhotoActivity activity;
    public ArrayList<MediaItem> items;
    public LayoutInflater inflater;

    public ImagePagerAdapter(ShowPhotoActivity a, ArrayList<MediaItem> items) {
        this.activity = a;
        this.items = items;

        inflater = LayoutInflater.from(a);
    }
    @Override
    public void a(ViewGroup container, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int c() {
        return items.size();
    }

    @Override
    public int d() {
        // Position-unknown return value, so every page is recreated when the data set changes
        // instead of being kept.
        return -2;
    }

    @Override
    public boolean f(View view, Object object) {
        // Each page object is its inflated layout, so identity comparison is enough.
        return view == object;
    }

    @Override
    public void h() {
    }

    @Override
    public void i() {
    }

    @Override
    public Object e(ViewGroup container, int position) {
        View imageLayout = inflater.inflate(R.layout.item_slide_image_row, container, false);
        PhotoView imageView = imageLayout.findViewById(R.id.photo_view);
        com.bumptech.glide.b_2.c(activity).d(activity).j(items.get(position).path).u(imageView);
        // The title follows the page most recently instantiated, which can be a neighbouring page
        // preloaded by the pager, not the one on screen.
        activity.setTitle(items.get(position).title);
        // Tapping the photo toggles the action bar, system bars and bottom bar
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.getControls().isShowing()) {
                    activity.getControls().hide();
                    // On API 30+ bars are hidden through the window insets controller; older
                    // versions use system UI visibility flags.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        q0_2 controller = r0.c0.h(activity.getWindow().getDecorView());
                        if (controller != null) {
                            controller.a.d();
                            controller.a.a();
                        }
                    } else {
                        activity.getWindow().getDecorView()
                                .setSystemUiVisibility(
                                        View.SYSTEM_UI_FLAG_IMMERSIVE
                                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    }
                    activity.bottomBar.setVisibility(View.GONE);
                } else {
                    activity.getControls().show();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        q0_2 controller = r0.c0.h(activity.getWindow().getDecorView());
                        if (controller != null) {
                            controller.a.d();
                            controller.a.e();
                        }
                    } else {
                        activity.getWindow()
                                .getDecorView()
                                .setSystemUiVisibility(
                                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                    }
                    // In landscape the bottom bar stays hidden when controls return.
                    if (activity.getResources().getConfiguration().orientation
                            == Configuration.ORIENTATION_LANDSCAPE) {
                        return;
                    }
                    activity.bottomBar.setVisibility(View.VISIBLE);
                }
            }
        });
        container.addView(imageLayout);
        return imageLayout;
    }
}
