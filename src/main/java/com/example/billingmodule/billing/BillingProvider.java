/*
 * Gives row delegates the BillingManager and, one method per subscription length, whether the user
 * owns that SKU.
 */
package com.example.billingmodule.billing;

/**
 * Gives the row delegates the BillingManager and what the user owns.
 */
public interface BillingProvider {
    BillingManager getBillingManager();

    boolean is1MonthSubscribed();

    boolean is3MonthSubscribed();

    boolean is6MonthSubscribed();

    boolean is1YearSubscribed();
}
