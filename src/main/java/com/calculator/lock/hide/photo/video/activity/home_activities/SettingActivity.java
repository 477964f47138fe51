/*
 * Settings screen. onCreate wires each row to the shared onClick dispatcher, shows the reset hint
 * and the current language, and hides the tutorial banner once it has been closed twice. onClick
 * opens the password, security-question, language and capture screens, the policy page, a rate
 * dialog or a share chooser. onResume syncs the capture switch with the stored flag, the saved
 * camera settings and the permissions, then installs a listener. That listener sends the user to
 * TakePictureActivity when capture is turned on but not yet usable. The language screen is started
 * for a result, so onActivityResult can redraw the language labels.
 */
package com.calculator.lock.hide.photo.video.activity.home_activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import ads.AdHelper;
import app.language.LanguageUtils;
import app.lockscreen.BaseActivity;
import app.util.PrefsHelper;
import androidx.core.content.ContextCompat;
import app.constants.AppConstants;
import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.languages.SelectLanguageActivity;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.gson.Gson;
import dialog.RateDialog;
import app.model.CameraInfo;
import review.ReviewCompleteListener;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Storage write, storage read and camera; hasAllPermissions needs every one of these granted.
     */
    public static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    /**
     * Shows the TAKE_PICTURE preference. It is looked up in onCreate, and synced and given its
     * listener in onResume.
     */
    public SwitchCompat captureSwitch;
    public TextView languageText,languageTextSecondary;
    /**
     * Number of times the tutorial banner has been closed, read from TUTORIAL_HIDE in onCreate.
     */
    public int tutorialHideCount;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Cases that set intent and break share the startActivity call at the end. Cases that
        // handle themselves return instead.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tvChangePass:
                intent = new Intent(this, CalculatorActivity.class);
                intent.putExtra("change", true);
                break;
          case R.id.hide_layout:
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                if (sharedPreferences != null) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Stores the count read in onCreate plus one. For example, a close at count 1
                    // stores 2, so the banner stays hidden from the next onCreate on.
                    editor.putInt("TUTORIAL_HIDE", tutorialHideCount + 1);
                    // commit writes synchronously, so the new count is on disk before this method
                    // returns.
                    editor.commit();
                }

              // Returns rather than breaking because this row starts no screen.
              findViewById(R.id.rl_tutorial).setVisibility(View.GONE);
                return;
            case R.id.tvChangeSecureQuestion:
                intent = new Intent(this, SecureQuestionActivity.class);
                intent.putExtra("setting", true);
                break;
            case R.id.tvPolicy:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/home")));
                    return;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    return;
                }

            case R.id.tvLanguages_parent:
                Intent intentm = new Intent(this, SelectLanguageActivity.class);
                intentm.putExtra("setting", true);
                // Request code 199 is the one onActivityResult matches to refresh the language
                // labels.
                startActivityForResult(intentm,199);
                return;
            case R.id.tvTakePicture:
                intent = new Intent(this, TakePictureActivity.class);
                break;
            case R.id.tvRate:
                RateDialog.RateDialogBuilder rateDialogBuilder = new RateDialog.RateDialogBuilder(this);
                rateDialogBuilder.threshold = 5.0F;
                rateDialogBuilder.dismissListener = new RateDismissListener();
                // Review goes through SettingActivityRateHost. Thanks goes through the anonymous
                // callback below, which writes the same "rate" flag and toast but starts no
                // review.
                rateDialogBuilder.reviewListener = new SettingActivityRateHost();
                rateDialogBuilder.thanksListener = new RateDialog.RateDialogBuilder.RateThanksCallback() {
                            @Override
                            public void onThanksClick(RateDialog baseRateDialog) {
                                PrefsHelper.putBoolean(SettingActivity.this, "rate", true);
                                Toast.makeText(SettingActivity.this, "Thank you!", Toast.LENGTH_SHORT).show();
                                baseRateDialog.dismiss();
                            }
                        };
                new RateDialog(this, rateDialogBuilder).show();
               return;
            case R.id.tvShare:
                try {
                    Intent intent1 = new Intent("android.intent.action.SEND");
                    intent1.setType("text/plain");
                    intent1.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
                    // The shared text carries the store web link for this app's package.
                    intent1.putExtra("android.intent.extra.TEXT", "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=com.calculator.lock.hide.photo.video" + "\n\n");
                    startActivity(Intent.createChooser(intent1, "Choose one"));
                    return;
                } catch (Exception unused) {
                    return;
                }
            // Ids without a case start nothing here.
            default:
                return;
        }
        startActivity(intent);
    }


    /** The rate dialog's review callback of this screen. */
    public final class SettingActivityRateHost implements RateDialog.RateDialogBuilder.RateConfirmCallback {
        /**
         * Exposes the outer screen, so SettingsPlayStoreFailureListener can start the store
         * listing from it.
         */
        public final SettingActivity activity = SettingActivity.this;

        @Override
        public void onReviewClick(RateDialog baseRateDialog) {
            PrefsHelper.putBoolean(SettingActivity.this, "rate", true);
            ReviewManager manager = ReviewManagerFactory.create(SettingActivity.this);
            // The request is asynchronous and the dialog closes at once. The value 2, this host
            // and the manager go to ReviewCompleteListener.
            manager.requestReviewFlow().addOnCompleteListener(new ReviewCompleteListener(2, this, manager));
            Toast.makeText(SettingActivity.this, "Thank you!", Toast.LENGTH_SHORT).show();
            baseRateDialog.dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((TextView) findViewById(R.id.tvMsgReset)).setText(getString(R.string.reset_pass) + " " + "\"" + AppConstants.RESET_CODE + "=" + "\" " + getString(R.string.reset_pass2));
        findViewById(R.id.tvChangePass).setOnClickListener(this);
        findViewById(R.id.tvLanguages_parent).setOnClickListener(this);
        findViewById(R.id.tvChangeSecureQuestion).setOnClickListener(this);
        findViewById(R.id.tvTakePicture).setOnClickListener(this);
        findViewById(R.id.tvRate).setOnClickListener(this);
        findViewById(R.id.tvShare).setOnClickListener(this);
        findViewById(R.id.tvPolicy).setOnClickListener(this);
        findViewById(R.id.hide_layout).setOnClickListener(this);
        captureSwitch = findViewById(R.id.swCapture);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing preferences object counts as zero closes.
        tutorialHideCount = sharedPreferences != null ? sharedPreferences.getInt("TUTORIAL_HIDE", 0) : 0;
        // From two closes on, the banner is hidden on every start of the screen. Fewer closes
        // leave it showing.
        if (tutorialHideCount >= 2) {
            findViewById(R.id.rl_tutorial).setVisibility(View.GONE);
        }

        languageText = findViewById(R.id.tvLanguages);
        languageTextSecondary = findViewById(R.id.tvLanguages2);
        SharedPreferences sharedPreferencesLanguage = PreferenceManager.getDefaultSharedPreferences(this);
        String key = null;
        if (sharedPreferencesLanguage != null) {
            key = sharedPreferencesLanguage.getString("key.KEY_LANGUAGE", "en");
        } else {
            // Without preferences or a stored value, the language code falls back to "en".
            key = "en";
        }
        // The same code is shown twice: once rendered for "en" and once rendered for the code
        // itself.
        languageText.setText(LanguageUtils.getDisplayName(key, "en"));
        languageTextSecondary.setText(LanguageUtils.getDisplayName(key, key));

        // Starts an ad load through AdHelper once the layout is set.
        new AdHelper().loadAd(this, null, 3);
    }


    /**
     * Gathers each permission that is not granted and returns true only when none are missing. The
     * application context is used, so any context may be passed in.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasAllPermissions(Context context) {
        List<String> missing = new ArrayList<>();
        for (String permission : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context.getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.isEmpty();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The result code and data are not read. Whatever language is stored now is shown, whether
        // or not the user chose a new one.
        if (requestCode == 199) {
            String text = PrefsHelper.getString(this, "key.KEY_LANGUAGE");
            languageText.setText(LanguageUtils.getDisplayName(text, "en"));
            languageTextSecondary.setText(LanguageUtils.getDisplayName(text , text));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Parses the saved camera settings from JSON; with nothing stored, cameraInfo is null. The
        // final value is captured by the listener below, so settings saved later are seen only at
        // the next onResume.
        final CameraInfo cameraInfo = new Gson().fromJson(PrefsHelper.getString(this, "CAMERA_INFO"), CameraInfo.class);
        boolean takePicture = PrefsHelper.getBoolean(this, "TAKE_PICTURE", false);
        // The switch is on only when the stored flag, saved camera settings and all permissions
        // are present. Otherwise the flag is also cleared in preferences, so the stored value
        // cannot stay on without what it needs.
        if (hasAllPermissions(this) && cameraInfo != null && takePicture) {
            captureSwitch.setChecked(true);
        } else {
            captureSwitch.setChecked(false);
            PrefsHelper.putBoolean(this, "TAKE_PICTURE", false);
        }
        // The listener is added after the setChecked calls above, so the sync itself triggers no
        // listener logic.
        captureSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only a change from a user touch passes this check. setChecked from code does not
                // press the view, so it is ignored.
                if (!compoundButton.isPressed()) {
                    return;
                }

                Log.d("SettingActivity", "user click");
                // The choice is stored at once, even when capture is not yet usable.
                PrefsHelper.putBoolean(SettingActivity.this, "TAKE_PICTURE", isChecked);
                // Turning capture on without the permissions or saved settings opens
                // TakePictureActivity to supply them. Turning it off never opens it.
                if (isChecked && (!SettingActivity.hasAllPermissions(SettingActivity.this) || cameraInfo == null)) {
                    Intent intent = new Intent(SettingActivity.this, TakePictureActivity.class);
                    SettingActivity.this.startActivity(intent);
                }
            }
        });
    }
}
