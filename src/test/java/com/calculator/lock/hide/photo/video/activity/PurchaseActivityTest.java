package com.calculator.lock.hide.photo.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.activity.home_activities.LoadingActivity;
import com.calculator.lock.hide.photo.video.activity.home_activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {
    /**
     * Paid means either the stored flag or the static LoadingActivity flag is set, so a purchase
     * recorded in only one of the two places still fails the unpaid checks.
     */
    private static boolean paid(PurchaseActivity activity) {
        return activity.getSharedPreferences("iap_prefs", Context.MODE_PRIVATE).getBoolean("isSubscribed", false)
                || LoadingActivity.isSubscribed;
    }

    @Test
    public void plansShownContinueStaysUnpaidAndCloseReturns() {
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        assertEquals(activity.getString(R.string.home_plan_yearly), ((TextView) activity.findViewById(R.id.tvYearlyTitle)).getText().toString());
        assertTrue(activity.yearlyCard.isSelected());
        activity.monthlyCard.performClick();
        assertTrue(activity.monthlyCard.isSelected() && !activity.yearlyCard.isSelected());
        assertEquals("monthly", activity.selectedPlan);

        // Continue starts the purchase, but until a purchase is reported the screen must stay open
        // and the user must stay unpaid.
        activity.continueButton.performClick();
        assertFalse(activity.isFinishing());
        assertFalse(paid(activity));

        Spanned footer = (Spanned) activity.footerText.getText();
        // The footer's first clickable span opens its link through an ACTION_VIEW intent.
        footer.getSpans(0, footer.length(), ClickableSpan.class)[0].onClick(activity.footerText);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        // Four seconds of main-looper time run any delayed post before Close is checked and
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(activity.findViewById(R.id.btClose).isEnabled());
        activity.findViewById(R.id.btClose).performClick();
        assertTrue(activity.isFinishing());
        // Closing without buying reports DEFAULT_VALUE as the result code.
        assertEquals(PurchaseActivity.DEFAULT_VALUE, shadowOf(activity).getResultCode());
    }

    @Test
    public void closeFromIntroOpensHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseActivity.class).putExtra("from_intro", true);
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class, intent).setup().get();
        // When the screen comes from the intro, leaving it opens MainActivity rather than only
        // closing.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyACompletedPurchaseUnlocks() throws Exception {
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        // An OK response (code 0) whose purchase state is not 0, and a cancelled response even
        // with state 0, must both leave the user unpaid.
        activity.onPurchasesUpdated(new BillingResult(0, ""), Collections.singletonList(new Purchase("{\"purchaseState\":4}")));
        activity.onPurchasesUpdated(new BillingResult(1, "cancelled"), Collections.singletonList(new Purchase("{\"purchaseState\":0}")));
        assertFalse(paid(activity));
        assertFalse(activity.isFinishing());
        activity.onPurchasesUpdated(new BillingResult(0, ""), Collections.singletonList(new Purchase("{\"purchaseState\":0}")));
        assertTrue(paid(activity));
        assertTrue(activity.isFinishing());
        // isSubscribed is static and outlives this test, so it is cleared to keep later tests
        // unpaid.
        LoadingActivity.isSubscribed = false;
    }
}
