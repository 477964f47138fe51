package ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.text.style.ClickableSpan;

import com.calculator.lock.hide.photo.video.activity.PurchaseActivity;

/**
 * The "Terms of Use" link of the purchase footer: opens the terms page.
 */
public final class TermsLinkSpan extends ClickableSpan {
    public final PurchaseActivity activity;

    public TermsLinkSpan(PurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/home")));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
