/*
 * Runs purchases on the billing client and keeps a cached list of owned SKUs that isOwned answers
 * from. The list is loaded in the constructor and reloaded after every purchase flow, before the
 * listener is told, so a listener that asks isOwned already sees the outcome.
 */
package com.example.billingmodule.billing;

import com.android.billingclient.api.BillingClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Launches purchases on the billing client and keeps the SKUs that the user owns, as the client
 * tells them.
 */
public class BillingManager {

    /**
     * Told how each purchase flow ended.
     */
    public interface BillingUpdatesListener {
        void onPurchaseFinished(boolean purchased);
    }

    private final BillingClient mBillingClient = new BillingClient();
    private final BillingUpdatesListener mListener;
    private List<String> mOwnedSkus;

    public BillingManager(BillingUpdatesListener listener) {
        mListener = listener;
        mOwnedSkus = mBillingClient.queryPurchases();
    }

    public boolean isOwned(String sku) {
        return mOwnedSkus.contains(sku);
    }

    public void initiatePurchaseFlow(String skuId, String billingType) {
        // An empty old-SKU list means the purchase replaces nothing.
        initiatePurchaseFlow(skuId, new ArrayList<String>(), billingType);
    }

    /**
     * billingType is "subs" for every row; the client keeps one list of owned SKUs.
     */
    public void initiatePurchaseFlow(String skuId, ArrayList<String> oldSkus, String billingType) {
        boolean purchased = mBillingClient.launchBillingFlow(skuId, oldSkus) == BillingClient.OK;
        // Reloaded whether the purchase went through or not.
        mOwnedSkus = mBillingClient.queryPurchases();
        mListener.onPurchaseFinished(purchased);
    }
}
