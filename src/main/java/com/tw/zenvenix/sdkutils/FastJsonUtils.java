package com.tw.zenvenix.sdkutils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

public class FastJsonUtils {

    /**
     * Returns null where the text does not parse; the callers drop the event then.
     */
    public static <T> T jsonToObject(String json, Class<T> clazz){
        try {
            return JSON.parseObject(json, clazz);
        } catch (JSONException e) {
            SdkUtils.PrintLog("FastJsonUtils jsonToObject failed: " + e.getMessage());
            return null;
        }
    }
}
