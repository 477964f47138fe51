/*
 * Fills a home grid in a RecyclerView from three parallel lists, titles, background drawables and
 * icons, and titles sets the item count. Each bound tile gets a click listener whose action
 * depends on its position. Some tiles open screens directly, one opens a store listing, one opens
 * notes and sometimes shows an interstitial ad, and the storage tiles first check for file access.
 * When access is missing, the tile's request code is stored in MainActivity.pendingAction and the
 * user is sent to the all-files settings screen or asked for storage permissions.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.activity.home_activities.MainActivity;
import com.calculator.lock.hide.photo.video.activity.home_activities.NoteActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import ads.AdHelper2;
import app.lockscreen.BaseActivity;

public final class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be non-null. Its size is the item count, so backgroundIds and imageIds need at least as
     * many entries, or binding throws IndexOutOfBoundsException.
     */
    public ArrayList<String> titles;
    public ArrayList<Integer> imageIds;
    public ArrayList<Integer> backgroundIds;
    public MainActivity.HomeCallback listener;
    /**
     * Uptime in milliseconds of the last accepted tap on position 5. It is shared by all tiles but
     * read only for that one, and starting at 0 lets the first tap through.
     */
    public long lastClickTime;

    /**
     * Caches the title, icon and ad label views of one tile, looked up once per inflated view.
     */
    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tvAd;
        public ImageView image;
        public TextView title;

        public ItemViewHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.name);
            this.image = view.findViewById(R.id.image_2);
            this.tvAd = view.findViewById(R.id.tvAd);
        }
    }

    @Override
    public final int getItemCount() {
        return this.titles.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent supplies layout params with attach set to false, because RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_gird, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint({"RecyclerView"}) int position) {
        // onCreateViewHolder only ever creates ItemViewHolder, so this cast holds.
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.title.setText(this.titles.get(position));
        // Only Resources.NotFoundException is caught: a bad drawable id falls back to a default
        // image, but a list that is too short still throws.
        try {
            itemViewHolder.image.setBackgroundResource(this.backgroundIds.get(position));
        } catch (Resources.NotFoundException e) {
            itemViewHolder.image.setBackgroundResource(R.drawable.bg_11);
        }
        try {
            itemViewHolder.image.setImageResource(this.imageIds.get(position));
        } catch (Resources.NotFoundException e) {
            itemViewHolder.image.setImageResource(R.drawable.ic_image);
        }
        // Only the tile at position 3 shows the ad label.
        itemViewHolder.tvAd.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
        // Each bind installs a new listener that replaces the one from the view's previous
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The position captured at bind time picks the action: 0, 1 and 5 need storage
                // access, 2 opens directly, 3 opens a store listing, 4 opens notes.
                // The callback must be a MainActivity.HomeClickHandler or this cast throws.
                MainActivity.HomeClickHandler handler = (MainActivity.HomeClickHandler) listener;
                MainActivity activity;
                int requestCode;
                if (position != 0) {
                    if (position != 1) {
                        if (position == 2) {
                            // This tile opens without any storage check.
                            handler.activity.openFileActivity();
                            return;
                        }
                        if (position == 3) {
                            try {
                                // Tries the market scheme first; if no app handles it, the web
                                // listing opens instead.
                                handler.activity.startActivity(new Intent("android.intent.action.VIEW",
                                        Uri.parse("market://details?id=com.example.applock")));
                            } catch (ActivityNotFoundException e) {
                                handler.activity.startActivity(new Intent("android.intent.action.VIEW",
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.applock")));
                            }
                            // Logged only after one of the two launches succeeds; if the fallback
                            // also throws, that exception propagates and no event is logged.
                            FirebaseAnalytics.getInstance(handler.activity).logEvent("Applock_Clicked", null);
                            return;
                        }
                        if (position == 4) {
                            handler.activity.startActivity(new Intent(handler.activity, NoteActivity.class));
                            MainActivity mainActivity = handler.activity;
                            // an ad is shown on every second opening of the notes
                            if (mainActivity.noteOpenCount % 2 == 0) {
                                BaseActivity.interstitialAd = null;
                                AdHelper2.show(mainActivity, mainActivity);
                            }
                            handler.activity.noteOpenCount++;
                            return;
                        }
                        // Positions above 5 fall through to here and do nothing. Position 5 is
                        // also ignored when tapped within 3800 ms of its last accepted tap: taps
                        // at 10000 and 12000 ms keep only the first.
                        if (position != 5 || SystemClock.elapsedRealtime() - lastClickTime < 3800L) {
                            return;
                        }
                        // The time is stored before the permission check, so a tap that ends in a
                        // permission request also starts the 3.8 s window.
                        lastClickTime = SystemClock.elapsedRealtime();
                        boolean granted = MainActivity.hasStoragePermission(handler.activity);
                        activity = handler.activity;
                        if (granted) {
                            activity.openRecycleBin();
                            return;
                        }
                        // Each storage tile has its own request code: 800 for photos, 801 for
                        // videos and 805 for the recycle bin.
                        requestCode = 805;
                    } else {
                        boolean granted = MainActivity.hasStoragePermission(handler.activity);
                        activity = handler.activity;
                        if (granted) {
                            activity.openVideoActivity();
                            return;
                        }
                        requestCode = 801;
                    }
                } else {
                    boolean granted = MainActivity.hasStoragePermission(handler.activity);
                    activity = handler.activity;
                    if (granted) {
                        activity.openPhotoActivity();
                        return;
                    }
                    requestCode = 800;
                }
                // Stored in a static field before any request path runs, so it holds the code of
                // the tile that asked.
                MainActivity.pendingAction = requestCode;
                // From Android R on, broad file access comes from the all-files-access settings
                // page instead of a runtime permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    try {
                        // First tries the settings page scoped to this package. If launching
                        // throws, it tries the general all-files page, and if that throws too, it
                        // falls back to the runtime storage request with the same code.
                        Uri uri = Uri.parse("package:com.calculator.lock.hide.photo.video");
                        Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", uri);
                        activity.permissionLauncher.launch(intent);
                    } catch (Exception e) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
                            activity.permissionLauncher.launch(intent);
                        } catch (Exception e2) {
                            ActivityCompat.requestPermissions(activity,
                                    new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                                    "android.permission.WRITE_EXTERNAL_STORAGE"}, requestCode);
                        }
                    }
                } else {
                    // Below R the runtime read and write permissions are requested, and the result
                    // comes back tagged with requestCode.
                    ActivityCompat.requestPermissions(activity,
                            new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"}, requestCode);
                }
            }
        });
    }

    /**
     * The lists are stored as given, not copied. The parameter order, with backgrounds before
     * images, differs from the field order.
     */
    public HomeAdapter(ArrayList<String> titles, ArrayList<Integer> backgroundIds, ArrayList<Integer> imageIds, MainActivity.HomeCallback listener) {
        this.titles = titles;
        this.backgroundIds = backgroundIds;
        this.imageIds = imageIds;
        this.listener = listener;
    }
}
