/*
 * Runs the first-launch intro, a swipe pager with a dot indicator whose Next button walks pages 0
 * to 2 and is relabelled on the last one. The stored language code is applied before the layout is
 * inflated, so every string on screen uses that locale. Finishing the last page and pressing Skip
 * do the same thing: they store the first-launch flag as false, replace the whole task with the
 * loading screen and call AdHelper2.show. Pressing back opens an exit dialog instead of leaving.
 */
package com.calculator.lock.hide.photo.video.intro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.activity.home_activities.LoadingActivity;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import app.util.PrefsHelper;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdHelper;
import ads.AdHelper2;

import dialog.ExitDialog;

import app.language.LanguageUtils;

public class IntroActivity extends AppCompatActivity {
    public ViewPager viewPager;
    public TextView nextButton;
    public IntroPagerAdapter adapter;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // Must run before setContentView, or the layout's strings would resolve in the previous
        // locale. Falls back to "en" when nothing is stored under the same key name that the
        // language screen writes.
        LanguageUtils.setLocale(IntroActivity.this, pref == null?"en":pref.getString("key.KEY_LANGUAGE", "en"));
        setContentView(R.layout.activity_intro);

        viewPager = findViewById(R.id.pagerIntroSlider);
        DotsIndicator dotsIndicator = findViewById(R.id.dots_indicator);
        nextButton = findViewById(R.id.btNext);

        adapter = new IntroPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        dotsIndicator.setViewPager(viewPager);

        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        // Moves one page per press, so a user on page 0 needs three presses to leave: 0 to 1, 1 to
        // 2, then the exit branch.
        nextButton.setOnClickListener(v -> {
            // page 2 is the last intro page
            if(viewPager.getCurrentItem() < 2)
                viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
            else {
                // Stored as false before leaving, so any later check of this flag treats the intro
                // as done.
                PrefsHelper.putBoolean(IntroActivity.this, "key.KEY_FIRST_LAUNCH_3", false);
                Intent intent = new Intent(IntroActivity.this, LoadingActivity.class);
                // NEW_TASK with CLEAR_TASK removes this activity and everything under it, so back
                // from the loading screen cannot return to the intro.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                AdHelper2.show(IntroActivity.this, (Activity) null);
            }
        });

        // Skip works from any page and repeats the exit branch of the Next handler step for step.
        findViewById(R.id.btSkip).setOnClickListener(v -> {
            PrefsHelper.putBoolean(IntroActivity.this, "key.KEY_FIRST_LAUNCH_3", false);
            Intent intent = new Intent(IntroActivity.this, LoadingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            AdHelper2.show(IntroActivity.this, (Activity) null);
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the label in step with swipes as well as taps, using the same last index 2
                // that the Next handler checks.
                if (position == 2) {
                    nextButton.setText(R.string.get_started);
                } else {
                    nextButton.setText(R.string.next);
                }
            }
        });

        AdHelper adHelper = new AdHelper();
        adHelper.loadAd(this, null, 3);
        // adView is dereferenced as soon as loadAd returns, so it must already be set by then. The
        // media view inside it is hidden.
        adHelper.adView.findViewById(R.id.media_view).setVisibility(View.GONE);
    }

    @Override
    public final void onBackPressed() {
        // Back never closes the intro directly. The exit dialog gets its own new AdHelper2.
        new ExitDialog(this, new AdHelper2()).show();
    }
}
