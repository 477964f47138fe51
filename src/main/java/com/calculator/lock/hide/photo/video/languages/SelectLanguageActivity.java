/*
 * Lets the user pick the app language from the supported codes and saves the choice. It then opens
 * the intro on first launch or the loading screen otherwise, replacing the task either way. A
 * "setting" extra selects one of two modes. From settings, the list keeps its order and the saved
 * code is preselected. In first-run mode, the device language is lifted to the top and
 * preselected. The mode also sets the ad container height and the argument passed to the ad
 * loader.
 */
package com.calculator.lock.hide.photo.video.languages;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.activity.home_activities.LoadingActivity;
import com.calculator.lock.hide.photo.video.intro.IntroActivity;

import app.util.PrefsHelper;

import java.util.ArrayList;
import java.util.Locale;

import app.lockscreen.BaseActivity;

import ads.AdHelper2;

import dialog.ExitDialog;

import app.language.LanguageAdapter;
import app.language.LanguageUtils;

public class SelectLanguageActivity extends BaseActivity {
    public ArrayList<String> languages = new ArrayList<>();
    public LanguageAdapter languageAdapter;
    /**
     * True when the launching intent carries a "setting" extra, whatever its value.
     */
    public boolean fromSettings;
    /**
     * Created in the constructor so that one instance serves both the ad loading in onCreate and
     * the exit dialog.
     */
    public AdHelper2 adManager;

    public SelectLanguageActivity() {
        this.adManager = new AdHelper2();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.language_activity_select);
        getWindow().setStatusBarColor(getResources().getColor(R.color.black_top));
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black_top));
        this.fromSettings = getIntent().hasExtra("setting");
        RecyclerView rvCountry = findViewById(R.id.rvLanguages);
        rvCountry.setLayoutManager(new LinearLayoutManager(this));
        String deviceLanguage = Locale.getDefault().getLanguage();
        languages.addAll(LanguageUtils.supportedCodes);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        String select = "en";
        if (pref != null) {
            select = pref.getString("key.KEY_LANGUAGE", "en");
        }
        // Outside settings mode, a supported device language overrides the saved code. Example:
        // supported en, fr, de with device language de gives the list de, en, fr and preselects
        // de. An unsupported device language leaves both the list and the selection unchanged.
        if (!fromSettings && languages.contains(deviceLanguage)) {
            int index = languages.indexOf(deviceLanguage);
            languages.remove(index);
            languages.add(0, deviceLanguage);
            select = deviceLanguage;
        }
        rvCountry.setAdapter(this.languageAdapter = new LanguageAdapter(this, this.languages, select));

        findViewById(R.id.llDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The saved code comes from the adapter's selectedCode field at tap time, not from
                // the local preselection.
                PrefsHelper.putString(SelectLanguageActivity.this,
                        "key.KEY_LANGUAGE", languageAdapter.selectedCode);
                Intent intent;
                if (PrefsHelper.isFirstLaunch(SelectLanguageActivity.this)) {
                    intent = new Intent(SelectLanguageActivity.this, IntroActivity.class);
                } else {
                    intent = new Intent(SelectLanguageActivity.this, LoadingActivity.class);
                }
                // Clearing the task means back from the next screen cannot return to language
                // selection.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });

        View adsContainer = findViewById(R.id.ads_container);
        if (fromSettings) {
            // The height is written into the existing layout params and then requestLayout is
            // called, because changing the params alone does not start a new layout pass.
            adsContainer.getLayoutParams().height = (int) getResources().getDimension(R.dimen.native_banner_height);
            adsContainer.requestLayout();
            adManager.adLoader.loadAd(this, null, 2);
        } else {
            adsContainer.getLayoutParams().height = (int) getResources().getDimension(R.dimen.native_height);
            adsContainer.requestLayout();
            adManager.adLoader.loadAd(this, null, 3);
        }
    }

    @Override
    public final void onBackPressed() {
        new ExitDialog(this, adManager).show();
    }
}
