/*
 * Immutable pair of a SKU id and its SKU type, set once in the constructor and only read
 * afterwards.
 */
package com.example.billingmodule.skulist.row;

public class SkuRowData {
    private final String sku;
    private final String skuType;

    public SkuRowData(String sku, String skuType) {
        this.sku = sku;
        this.skuType = skuType;
    }

    public String getSku() {
        return sku;
    }

    public String getSkuType() {
        return skuType;
    }
}
