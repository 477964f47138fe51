/*
 * Full-screen player for a single video, passed as a serialized item under "videodata". onCreate
 * builds an ExoPlayer for the item's path, starts playback and ties a close button's visibility to
 * the player controls. onResume hides the system bars, onPause pauses playback, and onDestroy
 * stops and releases the player. The close button's top margin follows the status bar height, set
 * at creation and again on configuration changes.
 */
package com.calculator.lock.hide.photo.video.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.lockscreen.BaseActivity;

import com.calculator.lock.hide.photo.video.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import ads.AdHelper2;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public class PlayVideoActivity2 extends BaseActivity {
    /**
     * Static, so the last opened video stays reachable after the activity ends, and each launch
     * replaces it.
     */
    public static app.model.MediaItem video;
    public View closeButton;

    public ExoPlayer player;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        AdHelper2.show(this, this);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // From Android P on, the layout may extend into the short-edge display cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setStatusBarColor(Color.BLACK);
        setContentView(R.layout.activity_play_video);

        video = (app.model.MediaItem) getIntent().getSerializableExtra("videodata");
        StyledPlayerView playerView = findViewById(R.id.playerView);
        //creating media item
        Uri uri = Uri.parse(video.path);
        MediaItem mediaItem = new MediaItem.Builder().setUri(uri).build();
        //creating player
        player = new ExoPlayer.Builder(this).build();
        //adding media Item
        player.addMediaItem(mediaItem);
        //preparing player
        player.prepare();
        //start auto play
        player.setPlayWhenReady(true);
        //set player
        playerView.setPlayer(player);
        //focus
        playerView.requestFocus();

        closeButton = findViewById(R.id.btClose);
        playerView.setControllerVisibilityListener(new StyledPlayerControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {
                // The close button shows and hides together with the player controls.
                closeButton.setVisibility(visibility);
            }
        });
        // Showing the controller at start also shows the close button through the listener above.
        playerView.showController();
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        // The top margin equals the status bar height, so the button sits below the bar area.
        params.setMargins(0, getStatusBarHeight(), 0, 0);
        closeButton.setLayoutParams(params);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // From Android R the compat controller hides both system bars and lets a swipe show them
        // briefly; older versions use the legacy visibility flags instead. This runs on every
        // resume so the bars are hidden again after the user returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsControllerCompat controllerCompat = ViewCompat.getWindowInsetsController(getWindow().getDecorView());
            if (controllerCompat != null) {
                controllerCompat.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                controllerCompat.hide(WindowInsetsCompat.Type.systemBars());
            }
        } else {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A rotation or similar change can alter the status bar height, so the margin is
        // recomputed.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        params.setMargins(0, getStatusBarHeight(), 0, 0);
        closeButton.setLayoutParams(params);


    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // stop and then release free the player's resources, after which the player cannot be used
        // again.
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Reads the platform's status_bar_height dimension in pixels and returns 0 when the resource
     * is not found, which leaves the close button with no top margin.
     */
    public final int getStatusBarHeight() {
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        Log.d("XXXXXX", "getStatusBarHeight " + statusBarHeight);
        return statusBarHeight;
    }

}
