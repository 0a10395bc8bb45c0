// Stand-in for the AppsFlyer SDK, which needs AppsFlyer's servers to start: it sends nothing, and
// writes every call it receives to android.util.Log under the tag "AppsFlyer".
package com.appsflyer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.Map;

public class AppsFlyerLib {

    private static final String TAG = "AppsFlyer";
    /** The code AppsFlyer answers when no dev key was given. */
    private static final int NO_DEV_KEY = 41;
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private String devKey;
    private String customerUserId;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void setDebugLog(boolean debug) {
        Log.i(TAG, "setDebugLog " + debug);
    }

    public AppsFlyerLib init(String devKey, Object conversionListener, Context context) {
        this.devKey = devKey;
        Log.i(TAG, "init devKey=" + devKey);
        return this;
    }

    public void start(Context context, String devKey, AppsFlyerRequestListener listener) {
        // The plug-in passes no key here: the one given to init counts.
        Log.i(TAG, "start devKey=" + this.devKey);
        if (TextUtils.isEmpty(this.devKey)) {
            listener.onError(NO_DEV_KEY, "No dev key");
        } else {
            listener.onSuccess();
        }
    }

    public void setCustomerUserId(String userId) {
        customerUserId = userId;
        Log.i(TAG, "setCustomerUserId " + userId);
    }

    public void logEvent(Context context, String eventName, Map<String, Object> values,
                         AppsFlyerRequestListener listener) {
        Log.i(TAG, "logEvent " + eventName + " values=" + values + " customerUserId=" + customerUserId);
        listener.onSuccess();
    }
}
