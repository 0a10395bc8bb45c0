// Stand-in for the AppsFlyer SDK's event names: the ones the plug-in uses.
package com.appsflyer;

public class AFInAppEventType {
    public static final String PURCHASE = "af_purchase";
}
