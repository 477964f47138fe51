/*
 * Prepares the process at start and drives app-open ads. onCreate first gives WebView its own data
 * directory when running outside the main process, and clears a held lock file. It then resets
 * HOME_PRESS, records whether the installer matched a fixed package, and registers itself for
 * activity and process lifecycle events. onActivityStarted keeps currentActivity on the latest
 * started activity while no ad is showing. onStart, run when the app comes to the foreground,
 * shows a loaded ad over that activity or starts a load. AppOpenAdManager holds the ad, its load
 * time and the flags these callbacks share.
 */
package com.calculator.lock.hide.photo.video.activity.home_activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.Date;

import app.immersive.ActivityTracker;
import app.util.PrefsHelper;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    public interface EmptyCallback {
    }

    public Activity currentActivity;
    public AppOpenAdManager appOpenAdManager;
    /**
     * Set in the constructor, so it already refers to the application before onCreate runs.
     */
    public static MyApplication instance;
    public static boolean isPlayStoreInstall;

    public MyApplication() {
        instance = this;
    }

    // Releases a stale WebView data-directory lock, or deletes and recreates the lock file if it is held.
    @TargetApi(Build.VERSION_CODES.P)
    public static void clearWebViewLock(Context context, String str) {
        // Example: suffix "_com.x:sync" gives app_webview_com.x:sync/webview_data.lock. An empty
        // suffix points at the main process's directory.
        String lockPath = context.getDataDir().getAbsolutePath() + "/app_webview" + str + "/webview_data.lock";
        File lockFile = new File(lockPath);
        if (lockFile.exists()) {
            try (RandomAccessFile randomAccessFile = new RandomAccessFile(lockFile, "rw")) {
                // tryLock returns a lock when no other holder has the file, and that lock is
                // released at once. A null result means the file is held, so it is deleted and
                // recreated empty.
                FileLock fileLock = randomAccessFile.getChannel().tryLock();
                if (fileLock != null) {
                    fileLock.close();
                } else if (lockFile.delete()) {
                    try {
                        if (!lockFile.exists()) {
                            lockFile.createNewFile();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e2) {
                // If opening or locking throws, the same delete-and-recreate is attempted after
                // logging.
                e2.printStackTrace();
                if (lockFile.exists() && lockFile.delete()) {
                    try {
                        if (!lockFile.exists()) {
                            lockFile.createNewFile();
                        }
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate() {
        // WebView.setDataDirectorySuffix exists from API 28 and takes effect only before the
        // process creates its first WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                String procName = null;
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                int pid = android.os.Process.myPid();
                // Finds this process's name by matching its pid. procName stays null if no entry
                // matches.
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == pid) {
                        procName = info.processName;
                        break;
                    }
                }

                String suffix = "";
                // Only a process whose name differs from the package gets a suffix. A null name
                // falls back to the package name, giving "_" plus the package. The main process
                // keeps the empty suffix.
                if (!TextUtils.equals(getPackageName(), procName)) {
                    procName = TextUtils.isEmpty(procName) ? getPackageName() : procName;
                    WebView.setDataDirectorySuffix(procName);
                    suffix = "_" + procName;
                }

                clearWebViewLock(this, suffix);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onCreate();
        PrefsHelper.putBoolean(this, "HOME_PRESS", false);

        registerActivityLifecycleCallbacks(new ActivityTracker());

        String installerPackageName = getPackageManager().getInstallerPackageName(getPackageName());
        // True only when the installer equals the fixed package name. A null installer gives
        // false.
        if (installerPackageName != null && installerPackageName.equals("com.android.vending")) {
            isPlayStoreInstall = true;
        } else {
            isPlayStoreInstall = false;
        }

        registerActivityLifecycleCallbacks(this);
        this.appOpenAdManager = new AppOpenAdManager();
        // From here on, the process lifecycle calls onStart each time the app as a whole moves to
        // the foreground.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Activities started while an ad is on screen are not recorded, so currentActivity stays
        // on the one the ad was shown over.
        if (!this.appOpenAdManager.isShowingAd) {
            this.currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    // Shows the app open ad if one is ready, otherwise starts loading one.
    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        AppOpenAdManager manager = this.appOpenAdManager;
        Activity activity = this.currentActivity;
        EmptyAppOpenListener listener = new EmptyAppOpenListener();
        if (manager.isShowingAd) {
            Log.d("AppOpenAdManager", "The app open ad is already showing.");
        } else if (!manager.isAdAvailable()) {
            Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
            // On the first foreground no ad exists yet, so this only starts a load, and the ad can
            // show on a later return.
            manager.loadAd(this.currentActivity);
        } else {
            Log.d("AppOpenAdManager", "Will show ad.");
            manager.appOpenAd.setFullScreenContentCallback(new AppOpenAdCallback(manager, listener, activity));
            // Set before show, so an onStart arriving during the ad takes the already-showing
            // branch.
            manager.isShowingAd = true;
            manager.appOpenAd.show(activity);
        }
    }

    public final class AppOpenAdManager {
        public AppOpenAd appOpenAd = null;
        public boolean isLoading = false;
        public boolean isShowingAd = false;
        public long loadTime = 0L;

        // A loaded ad is considered usable for four hours.
        public final boolean isAdAvailable() {
            // Example: an ad loaded 3 hours ago (10,800,000 ms) passes. One loaded 5 hours ago
            // fails, which also lets loadAd fetch a new one.
            return this.appOpenAd != null && (new Date().getTime() - this.loadTime < 14400000L);
        }

        public final void loadAd(Context context) {
            // Prevents overlapping loads and keeps a still-fresh ad from being replaced.
            if (!this.isLoading && !this.isAdAvailable()) {
                this.isLoading = true;
                AppOpenAd.load(context, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
                        AppOpenAdManager.this.appOpenAd = appOpenAd;
                        AppOpenAdManager.this.isLoading = false;
                        // Stamped only on success, which starts the availability window checked by
                        // isAdAvailable.
                        AppOpenAdManager.this.loadTime = (new Date()).getTime();
                        Log.d("AppOpenAdManager", "onAdLoaded.");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Clearing isLoading on failure lets the next onStart try again.
                        AppOpenAdManager.this.isLoading = false;
                        String msg = "onAdFailedToLoad: " + loadAdError.getMessage();
                        Log.d("AppOpenAdManager", msg);
                    }
                });
            }
        }
    }
}
