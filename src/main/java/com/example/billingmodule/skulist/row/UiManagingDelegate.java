/*
 * Base for one row's behaviour: subclasses give the SKU type and handle the button, and may
 * override binding, whose default only writes the SKU id into the title.
 */
package com.example.billingmodule.skulist.row;

import com.example.billingmodule.billing.BillingProvider;

/**
 * Binds one SKU's row and handles its button.
 */
public abstract class UiManagingDelegate {
    protected final BillingProvider mBillingProvider;

    public UiManagingDelegate(BillingProvider billingProvider) {
        mBillingProvider = billingProvider;
    }

    public abstract String getType();

    public void onBindViewHolder(SkuRowData data, RowViewHolder holder) {
        holder.title.setText(data.getSku());
    }

    public abstract void onButtonClicked(SkuRowData data);
}
