package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.calculator.lock.hide.photo.video.R;

import ads.AdHelper;
import ads.AdHelper2;

/**
 * Asks before leaving the app: yes closes every screen of the task, no keeps the user where they are.
 * The dialog shows the screen's ad when one fills.
 */
public class ExitDialog extends Dialog {
    public final Activity activity;
    public final AdHelper2 adHelper;

    public ExitDialog(Activity activity, AdHelper2 adHelper) {
        super(activity);
        this.activity = activity;
        this.adHelper = adHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit);
        // a loader of its own, so the screen's adLoader keeps its container
        new AdHelper().loadAd(activity, findViewById(R.id.exit_ad_container), 3);
        findViewById(R.id.exit_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed first, so the dialog is not left attached to a window that is closing.
                dismiss();
                // Finishes this screen and every screen below it with the same affinity in the
                // task.
                activity.finishAffinity();
            }
        });
        findViewById(R.id.exit_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
