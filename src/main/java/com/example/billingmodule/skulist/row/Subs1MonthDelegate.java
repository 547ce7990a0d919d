/*
 * Labels and handles clicks for the 1-month subscription row. Each bind reads the subscription
 * flags from the shared BillingProvider, so the label is only as fresh as the last bind. A click
 * asks the provider's billing manager to start a purchase flow.
 */
package com.example.billingmodule.skulist.row;

import com.example.billingmodule.R;
import com.example.billingmodule.billing.BillingProvider;

import java.util.ArrayList;

public class Subs1MonthDelegate extends UiManagingDelegate {
    /**
     * Product ID that Subs1YearDelegate puts in its replace list when its own SKU is owned.
     */
    public final static String  SKU_ID = "subs_1month";

    public Subs1MonthDelegate(BillingProvider billingProvider) {
        super(billingProvider);
    }

    @Override
    public String getType() {
        return "subs";
    }

    @Override
    public void onBindViewHolder(SkuRowData data, RowViewHolder holder) {
        super.onBindViewHolder(data, holder);

        if (mBillingProvider.is1MonthSubscribed()) {
            holder.button.setText(R.string.button_own);
        } else {
            // Any active plan gives button_change. The chain stops at the first true flag, so with
            // only the 3-month plan active it calls is3MonthSubscribed, gets true and skips the
            // last two checks.
            boolean hasOtherTypeSub = mBillingProvider.is1MonthSubscribed();
            if (!hasOtherTypeSub) {
                hasOtherTypeSub = mBillingProvider.is3MonthSubscribed();
            }
            if (!hasOtherTypeSub) {
                hasOtherTypeSub = mBillingProvider.is6MonthSubscribed();
            }
            if (!hasOtherTypeSub) {
                hasOtherTypeSub = mBillingProvider.is1YearSubscribed();
            }
            int resId = hasOtherTypeSub ? R.string.button_change : R.string.button_subscribe;
            holder.button.setText(resId);
        }
        holder.skuIcon.setImageResource(R.drawable.gold_icon);
    }

    @Override
    public void onButtonClicked(final SkuRowData data) {
        if (mBillingProvider.is1MonthSubscribed()) {
            // Start the purchase flow replacing the yearly subscription
            ArrayList<String> upgradeSkusVrSubs = new ArrayList<>();
            upgradeSkusVrSubs.add(Subs1YearDelegate.SKU_ID);
            mBillingProvider.getBillingManager().initiatePurchaseFlow(data.getSku(),
                    upgradeSkusVrSubs, data.getSkuType());
        } else {
            mBillingProvider.getBillingManager().initiatePurchaseFlow(data.getSku(),
                    data.getSkuType());
        }
    }
}
