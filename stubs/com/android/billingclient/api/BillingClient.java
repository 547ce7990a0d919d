/*
 * Stand-in for the billing service's client library, which no registry serves. It charges no one:
 * every purchase answers unpaid and nothing becomes owned, unless a test has called
 * setPaymentsAccepted(true); then a purchase makes its SKU owned and drops the SKUs it replaces.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BillingClient {
    public static final int OK = 0;
    public static final int UNPAID = 1;

    private static boolean sPaymentsAccepted;
    private static final Set<String> sOwnedSkus = new LinkedHashSet<>();

    /**
     * For tests only. false also forgets what was bought.
     */
    public static void setPaymentsAccepted(boolean accepted) {
        sPaymentsAccepted = accepted;
        if (!accepted) {
            sOwnedSkus.clear();
        }
    }

    public List<String> queryPurchases() {
        return new ArrayList<>(sOwnedSkus);
    }

    /**
     * Settles the purchase at once; the real client only starts the flow and reports purchases to
     * a listener later.
     */
    public int launchBillingFlow(String sku, List<String> oldSkus) {
        if (!sPaymentsAccepted) {
            return UNPAID;
        }
        sOwnedSkus.removeAll(oldSkus);
        sOwnedSkus.add(sku);
        return OK;
    }
}
