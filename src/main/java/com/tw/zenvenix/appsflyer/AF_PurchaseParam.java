/*
 * JSON-mapped purchase payload whose fields become AppsFlyer purchase event parameters.
 */
package com.tw.zenvenix.appsflyer;

public class AF_PurchaseParam {
    public String af_content_id;
    public String af_content_type;
    public String af_currency;
    public Float af_revenue;
}
