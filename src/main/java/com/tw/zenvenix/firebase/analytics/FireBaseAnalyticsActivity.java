/*
 * Sends game analytics events to Firebase Analytics. Init obtains the FirebaseAnalytics instance
 * on the UI handler. Each event method posts its work to that same handler and returns early while
 * the instance is still null; because the handler runs posts in order, events queued after Init
 * see the instance. Login and sign-up take a method string, while purchase and custom events are
 * parsed from JSON into a Bundle.
 */
package com.tw.zenvenix.firebase.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tw.zenvenix.sdkutils.AnalyticsEventParam;
import com.tw.zenvenix.sdkutils.FastJsonUtils;
import com.tw.zenvenix.sdkutils.SdkUtils;

public class FireBaseAnalyticsActivity {

    /**
     * Null until the runnable posted by Init runs; every event method checks it and drops the
     * event while it is null.
     */
    private FirebaseAnalytics m_analytics;


    public void Init(){

        SdkUtils.UiHandler.post(new Runnable() {
            @Override
            public void run() {
                m_analytics = FirebaseAnalytics.getInstance(SdkUtils.GetActivity());
            }
        });
    }

    public void Analytics_Login(String platform){

        SdkUtils.UiHandler.post(new Runnable() {
            @Override
            public void run() {
                if(m_analytics == null)
                    return;
                // An empty platform string drops the event instead of logging a login with no
                // method.
                if(platform.isEmpty())
                    return;
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.METHOD, platform);
                m_analytics.logEvent(FirebaseAnalytics.Event.LOGIN,bundle);
                SdkUtils.PrintLog("FB Analytics_Login");
            }
        });

    }

    public void Analytics_SignUp(String platform){

        SdkUtils.UiHandler.post(new Runnable() {
            @Override
            public void run() {
                if(m_analytics == null)
                    return;
                // Same empty-method rule as the login event.
                if(platform.isEmpty())
                    return;
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.METHOD, platform);
                m_analytics.logEvent(FirebaseAnalytics.Event.SIGN_UP,bundle);
                SdkUtils.PrintLog("FB Analytics_SignUp");
            }
        });

    }

    public void Analytics_Purchase(String paramJsonData){

        SdkUtils.UiHandler.post(new Runnable() {
            @Override
            public void run() {
                if(m_analytics == null)
                    return;
                if(paramJsonData.isEmpty())
                    return;
                //解析Json字符串
                FB_PurchaseParam param = FastJsonUtils.jsonToObject(paramJsonData,FB_PurchaseParam.class);
                if(param == null)
                    return;
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.CURRENCY,param.currency);
                // currency and transaction_id are put even when absent from the JSON, in which
                // case the bundle holds null for them.
                bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID,param.transaction_id);
                // putFloat unboxes value, so it is put only when the JSON contains it.
                if(param.value != null)
                    bundle.putFloat(FirebaseAnalytics.Param.VALUE,param.value);
                // The items array is stored as a Serializable rather than as a list of Bundles.
                bundle.putSerializable(FirebaseAnalytics.Param.ITEMS,param.items);
                m_analytics.logEvent(FirebaseAnalytics.Event.PURCHASE,bundle);
                SdkUtils.PrintLog("FB Analytics_Purchase");
            }
        });

    }

    public void Analytics_Custom(final String eventName, final String paramJsonData){

        SdkUtils.UiHandler.post(new Runnable() {
            @Override
            public void run() {
                if(m_analytics == null)
                    return;
                // Unlike the AppsFlyer version, an empty parameter JSON drops the event rather
                // than logging it bare.
                if(eventName.isEmpty() || paramJsonData.isEmpty())
                    return;
                //解析Json字符串
                AnalyticsEventParam param = FastJsonUtils.jsonToObject(paramJsonData,AnalyticsEventParam.class);
                if(param == null || param.Key == null || param.Value == null) {
                    SdkUtils.PrintLog("FireBaseAnalyticsActivity Analytics_Custom param为空");
                    return;
                }
                Bundle bundle = new Bundle();
                // Mismatched Key and Value lengths drop the event with no log line. With matching
                // lengths, each pair becomes a string entry, and a repeated key keeps its last
                // value.
                if(param.Key.length != param.Value.length)
                    return;
                for (int i = 0; i < param.Key.length; i++) {
                    bundle.putString(param.Key[i],param.Value[i]);
                }
                m_analytics.logEvent(eventName,bundle);
                SdkUtils.PrintLog("FB Analytics_Custom");
            }
        });

    }
}
