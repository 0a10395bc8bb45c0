package com.tw.zenvenix.sdkutils;

/**
 * A custom event's values: Key[i] names Value[i].
 */
public class AnalyticsEventParam {
    public String[] Key;
    public String[] Value;
}
