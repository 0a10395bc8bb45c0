/*
 * JSON-mapped purchase payload whose fields fill the Firebase purchase event bundle.
 */
package com.tw.zenvenix.firebase.analytics;

public class FB_PurchaseParam {
    public String currency;
    public String transaction_id;
    public Float value;
    public FB_PurchaseItems[] items;
}
