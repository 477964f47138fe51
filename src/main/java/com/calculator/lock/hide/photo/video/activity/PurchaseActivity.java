package com.calculator.lock.hide.photo.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.activity.home_activities.LoadingActivity;
import com.calculator.lock.hide.photo.video.activity.home_activities.MainActivity;
import com.google.android.gms.internal.play_billing.zzco;
import com.google.android.material.card.MaterialCardView;

import ads.AdCloseListener;
import ads.AdHelper2;

import billing.BillingClient;
import billing.BillingClientFactory;
import billing.BillingClientStateListener;
import billing.PurchasesUpdatedListener;
import billing.QueryProductDetailsParams;
import billing.QueryPurchasesParams;

import config.BillingOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import app.util.PrefsHelper;

import ui.ActionClickListener;
import app.lockscreen.BaseActivity;
import ui.PlanCardClickListener;
import ui.ProductDetailsListener;
import ui.PurchasesQueryListener;
import ui.TermsLinkSpan;

public class PurchaseActivity extends BaseActivity implements PurchasesUpdatedListener {
    public BillingClient billingClient;
    public MaterialCardView monthlyCard, yearlyCard;
    public TextView monthlyTitle, monthlyDesc, yearlyTitle, yearlyDesc, continueButton, footerText, bestBadge;
    public String selectedPlan = "yearly";
    public boolean fromIntro = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        PrefsHelper.putBoolean(this, "key.KEY_FIRST_PURCHASE", true);
        // Only the presence of the extra matters, not its value.
        fromIntro = getIntent().hasExtra("from_intro");
        getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);

        View closeBtn = findViewById(R.id.btClose);
        // The close button starts hidden and disabled, fades in after a 3000 ms delay over 500 ms,
        // and becomes tappable at about 3.5 s. If the fade is cancelled, it stays disabled.
        closeBtn.setEnabled(false);
        closeBtn.setAlpha(0f);
        closeBtn.animate().alpha(1f).setStartDelay(3000).setDuration(500).setListener(new EnableButtonListener(closeBtn)).start();
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        monthlyCard = findViewById(R.id.cardMonthly);
        yearlyCard = findViewById(R.id.cardYearly);
        monthlyTitle = findViewById(R.id.tvMonthlyTitle);
        monthlyDesc = findViewById(R.id.tvMonthlyDesc);
        yearlyTitle = findViewById(R.id.tvYearlyTitle);
        yearlyDesc = findViewById(R.id.tvYearlyDesc);
        continueButton = findViewById(R.id.btnContinue);
        footerText = findViewById(R.id.tvFooter);
        bestBadge = findViewById(R.id.tvBest);

        String fullText = getString(R.string.footer_terms);
        String linkText = getString(R.string.footer_link_text);
        // The footer string must contain the link text. Otherwise indexOf gives -1 and setSpan
        // throws. For example, "Read Terms" with link "Terms" gives start 5 and end 10.
        int start = fullText.indexOf(linkText);
        int end = start + linkText.length();
        SpannableString spannable = new SpannableString(fullText);
        StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
        spannable.setSpan(boldSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new TermsLinkSpan(this);
        spannable.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        footerText.setText(spannable);
        footerText.setMovementMethod(LinkMovementMethod.getInstance());
        // A highlight colour of 0 is fully transparent, so tapping the link shows no highlight.
        footerText.setHighlightColor(0);

        PlanCardClickListener l = new PlanCardClickListener(this);
        monthlyCard.setOnClickListener(l);
        yearlyCard.setOnClickListener(l);
        // This preselection must match the default selectedPlan of "yearly".
        yearlyCard.setSelected(true);
        continueButton.setOnClickListener(new ActionClickListener(this, 0));

        BillingClientFactory.Builder clientBuilder = new BillingClientFactory.Builder(this);
        clientBuilder.listener = this; // Set listener directly, where 'this' is the PurchaseActivity instance implementing the correct interface.
        clientBuilder.options = new BillingOptions();
        billingClient = clientBuilder.build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public final void onBillingSetupFinished(BillingResult billingResult) {
                // Only code 0 queries products and purchases. Any other code just logs, and the
                // screen gets no prices or existing purchases.
                if (billingResult.responseCode == 0) {
                    QueryProductDetailsParams.Product.Builder subInfoBuilder = new QueryProductDetailsParams.Product.Builder();
                    subInfoBuilder.productId = "com.calculator.pro";
                    subInfoBuilder.productType = "subs"; // Use the string literal "subs" for BillingClient.ProductType.SUBS
                    QueryProductDetailsParams.Product product = new QueryProductDetailsParams.Product(subInfoBuilder);

                    // Copy the products into an unmodifiable list, rejecting null entries
                    Object[] products = new Object[]{product};
                    // Copying rejects null entries with NullPointerException before the list is
                    // made read-only.
                    ArrayList<Object> productCopy = new ArrayList<>(1);
                    for (Object item : products) {
                        Objects.requireNonNull(item);
                        productCopy.add(item);
                    }
                    List immutableProductList = Collections.unmodifiableList(productCopy);

                    QueryProductDetailsParams.Builder queryBuilder = new QueryProductDetailsParams.Builder();
                    if (immutableProductList == null || immutableProductList.isEmpty()) {
                        throw new IllegalArgumentException("Product list cannot be empty.");
                    }
                    HashSet<Object> productTypes = new HashSet<>();
                    for (QueryProductDetailsParams.Product item : (List<QueryProductDetailsParams.Product>) immutableProductList) {
                        // "play_pass_subs" entries are left out of the type check, so they may be
                        // mixed with one other product type.
                        if (!"play_pass_subs".equals(item.productType)) {
                            productTypes.add(item.productType);
                        }
                    }
                    if (productTypes.size() > 1) {
                        throw new IllegalArgumentException("All products should be of the same product type.");
                    }
                    if ((queryBuilder.productList = zzco.zzk(immutableProductList)) == null) {
                        throw new IllegalArgumentException("Product list must be set to a non empty list.");
                    }

                    QueryProductDetailsParams queryStruct = new QueryProductDetailsParams(queryBuilder);
                    // Both queries start back to back without waiting for each other. Each result
                    // goes to its own listener.
                    billingClient.queryProductDetailsAsync(queryStruct, new ProductDetailsListener(PurchaseActivity.this));
                    QueryPurchasesParams.Builder queryBuilder2 = new QueryPurchasesParams.Builder();
                    queryBuilder2.productType = "subs"; // Use the string literal "subs" for BillingClient.ProductType.SUBS
                    QueryPurchasesParams queryStruct2 = new QueryPurchasesParams(queryBuilder2);
                    billingClient.queryPurchasesAsync(queryStruct2, new PurchasesQueryListener(PurchaseActivity.this));
                } else {
                    Log.e("PurchaseActivity", "Billing setup failed: " + billingResult.debugMessage);
                }
            }

            @Override
            public final void onBillingServiceDisconnected() {

            }
        });
    }

    public static final int DEFAULT_VALUE = 0;



    @Override
    public final void onBackPressed() {
        // Back always goes through the ad. The activity finishes only once onAdClosed runs.
        AdHelper2.show(PurchaseActivity.this, new AdCloseListener() {
            @Override
            public void onAdClosed() {
                if (fromIntro) {
                    Intent intent = new Intent(PurchaseActivity.this, MainActivity.class);
                    PurchaseActivity.this.startActivity(intent);
                } else {
                    // 0 is Activity.RESULT_CANCELED. From the intro, MainActivity is opened
                    // instead and no result is set.
                    PurchaseActivity.this.setResult(DEFAULT_VALUE);
                }
                PurchaseActivity.this.finish();
            }
        });
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (result.responseCode == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                // A purchase counts unless its purchaseState is 4. A missing field defaults to 1,
                // so it counts.
                if (purchase.parsedJson.optInt("purchaseState", 1) != 4) {
                    // The stored preference and the static flag are both set so the later launch
                    // and the running process agree.
                    getSharedPreferences("iap_prefs", MODE_PRIVATE).edit().putBoolean("isSubscribed", true).apply();
                    LoadingActivity.isSubscribed = true;
                    // -1 is Activity.RESULT_OK. The loop stops at the first counted purchase.
                    setResult(-1);
                    finish();
                    break;
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // billingClient is assigned only partway through onCreate, so it can still be null here.
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    public final HashMap map = new HashMap();
}
