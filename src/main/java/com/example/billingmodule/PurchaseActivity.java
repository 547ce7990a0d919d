/*
 * Shows one row per subscription length and redraws the rows after each completed purchase.
 * onCreate makes the BillingManager, then addRow inflates a row into R.id.list and pairs it with
 * its delegate, a SkuRowData and a RowViewHolder whose button calls that delegate; bindRows then
 * lets each delegate fill its row. The activity serves the delegates as their BillingProvider,
 * answering ownership from the BillingManager, and hears how each purchase ended as its listener.
 */
package com.example.billingmodule;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.billingmodule.billing.BillingManager;
import com.example.billingmodule.billing.BillingProvider;
import com.example.billingmodule.skulist.row.RowViewHolder;
import com.example.billingmodule.skulist.row.SkuRowData;
import com.example.billingmodule.skulist.row.Subs1MonthDelegate;
import com.example.billingmodule.skulist.row.Subs1YearDelegate;
import com.example.billingmodule.skulist.row.Subs3MonthDelegate;
import com.example.billingmodule.skulist.row.Subs6MonthDelegate;
import com.example.billingmodule.skulist.row.UiManagingDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the subscriptions, one row per delegate, and lets the user buy or change one.
 */
public class PurchaseActivity extends AppCompatActivity implements BillingProvider,
        BillingManager.BillingUpdatesListener {

    private BillingManager mBillingManager;
    /**
     * Parallel lists kept in addRow's call order: index i in each list describes the same row,
     * which bindRows relies on.
     */
    private final List<UiManagingDelegate> mDelegates = new ArrayList<>();
    private final List<SkuRowData> mRows = new ArrayList<>();
    private final List<RowViewHolder> mHolders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        // Set before any row is bound, because the is…Subscribed methods below dereference it.
        mBillingManager = new BillingManager(this);
        // Row order here is screen order, index 0 the 1-month row and 3 the 1-year row; the tests
        // find rows by this index.
        addRow(new Subs1MonthDelegate(this), Subs1MonthDelegate.SKU_ID);
        addRow(new Subs3MonthDelegate(this), Subs3MonthDelegate.SKU_ID);
        addRow(new Subs6MonthDelegate(this), Subs6MonthDelegate.SKU_ID);
        addRow(new Subs1YearDelegate(this), Subs1YearDelegate.SKU_ID);
        bindRows();
    }

    private void addRow(UiManagingDelegate delegate, String sku) {
        LinearLayout list = findViewById(R.id.list);
        // With attachToRoot false, inflate returns the row itself and uses the list only for
        // layout params; addView then attaches it.
        View row = getLayoutInflater().inflate(R.layout.sku_row, list, false);
        list.addView(row);
        SkuRowData data = new SkuRowData(sku, delegate.getType());
        mDelegates.add(delegate);
        mRows.add(data);
        mHolders.add(new RowViewHolder(row, delegate, data));
    }

    private void bindRows() {
        for (int i = 0; i < mDelegates.size(); i++) {
            mDelegates.get(i).onBindViewHolder(mRows.get(i), mHolders.get(i));
        }
    }

    @Override
    public void onPurchaseFinished(boolean purchased) {
        // BillingManager has reloaded the owned SKUs before calling this, so a rebind shows the
        // new state; an unpaid attempt leaves the rows as they were.
        if (purchased) {
            bindRows();
        } else {
            Toast.makeText(this, "购买未完成", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public BillingManager getBillingManager() {
        return mBillingManager;
    }

    @Override
    public boolean is1MonthSubscribed() {
        // Reads BillingManager's cached list, so it reflects the last reload rather than a fresh
        // query.
        return mBillingManager.isOwned(Subs1MonthDelegate.SKU_ID);
    }

    @Override
    public boolean is3MonthSubscribed() {
        return mBillingManager.isOwned(Subs3MonthDelegate.SKU_ID);
    }

    @Override
    public boolean is6MonthSubscribed() {
        return mBillingManager.isOwned(Subs6MonthDelegate.SKU_ID);
    }

    @Override
    public boolean is1YearSubscribed() {
        return mBillingManager.isOwned(Subs1YearDelegate.SKU_ID);
    }
}
