package com.veldedor.ad.billing;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;

import java.util.ArrayList;

import app.clicks.BillingListener;
import app.clicks.BillingManager;
import app.dispatch.ActionClickListener2;
import app.dispatch.ViewClickListener;
import com.veldedor.launcher.R;

/**
 * The Prime upsell shown
 * as a dialog. Its buy button is ActionClickListener2 kind 3 (keeps the "don't show again" tick, then
 * billingHelper.runWhenReady of the one-time Prime product: the real billing library, which answers
 * unpaid here), its close button ViewClickListener kind 3 (keeps the tick, closes). A purchase that
 * the billing client reports closes the dialog. Nothing in the tree starts it yet; it is declared in the
 * manifest (dialog theme) with no entry point. Its layout is upgrade_prime_dialog.
 */
public class UpgradePrimeDialogActivity extends Activity implements BillingListener {
    public CheckBox noShowCheckBox;
    public BillingManager billingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_prime_dialog);
        noShowCheckBox = findViewById(R.id.prime_no_show);
        findViewById(R.id.prime_buy).setOnClickListener(new ActionClickListener2(this, 3));
        findViewById(R.id.prime_close).setOnClickListener(new ViewClickListener(this, 3));
        billingHelper = new BillingManager(this, this);
    }

    @Override
    public void onPurchasesUpdated(ArrayList purchases) {
        if (purchases != null && !purchases.isEmpty()) {
            finish();
        }
    }

    @Override
    public void onBillingClientSetupFinished() {
    }

    @Override
    protected void onDestroy() {
        if (billingHelper != null) {
            billingHelper.endConnection();
        }
        super.onDestroy();
    }
}
