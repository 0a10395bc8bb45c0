/*
 * JSON-mapped item entry carried inside a Firebase purchase's items array.
 */
package com.tw.zenvenix.firebase.analytics;

public class FB_PurchaseItems {
    public String item_id;
    public String item_name;
}
