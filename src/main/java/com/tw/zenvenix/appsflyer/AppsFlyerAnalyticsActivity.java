/*
 * Forwards game analytics to the AppsFlyer SDK. Init starts the SDK on the UI handler and sets the
 * enabled flag only when the start callback reports success. The purchase and custom methods also
 * post to the UI handler, and they silently drop events until that flag is set. Event payloads
 * arrive as JSON strings and are parsed with FastJsonUtils into parameter maps. Every SDK error
 * code is passed to GetResponseText for logging.
 */
package com.tw.zenvenix.appsflyer;

import android.text.TextUtils;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.tw.zenvenix.sdkutils.AnalyticsEventParam;
import com.tw.zenvenix.sdkutils.FastJsonUtils;
import com.tw.zenvenix.sdkutils.SdkUtils;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerAnalyticsActivity {

    private AppsFlyerLib m_appsFlyer;
    /**
     * Set only by the start success callback and never cleared, so it gates both event methods and
     * stops a second Init once start has succeeded.
     */
    private boolean m_isEnable;

    public void Init(String devKey,String enableDebug){

        SdkUtils.UiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Init calls made before the first start succeeds are not skipped, so a repeat
                // call runs init and start again.
                if(IsEnable())
                    return;
                m_appsFlyer = AppsFlyerLib.getInstance();
                // Debug logging is on only when the flag is exactly "1"; any other string, such as
                // "true", leaves it off.
                m_appsFlyer.setDebugLog(enableDebug.equals("1"));
                m_appsFlyer.init(devKey, null, SdkUtils.GetActivity());
                m_appsFlyer.start(SdkUtils.GetActivity(), "", new AppsFlyerRequestListener() {
                    @Override
                    public void onSuccess() {
                        m_isEnable = true;
                        SdkUtils.PrintLog("AF start  onSuccess");
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        SdkUtils.PrintLog("AF start  onError");
                        // The SDK's errorMessage is not logged; only the code is mapped to text.
                        GetResponseText(errorCode);
                    }
                });
            }
        });
    }

    public boolean IsEnable(){
        return m_isEnable;
    }

    /**
     * Unlike the other methods, this runs directly on the caller's thread and uses the SDK
     * singleton rather than m_appsFlyer, so it does not depend on that field having been set.
     */
    public void SetUserId(String userId){
        AppsFlyerLib.getInstance().setCustomerUserId(userId);
    }

    public void Analytics_Purchase(String paramJsonData){

        SdkUtils.UiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Events sent before the start callback succeeds are dropped, not queued.
                if(!m_isEnable)
                    return;
                if(TextUtils.isEmpty(paramJsonData))
                    return;
                //解析Json字符串
                AF_PurchaseParam param = FastJsonUtils.jsonToObject(paramJsonData,AF_PurchaseParam.class);
                if(param == null)
                    return;

                // Fields missing from the JSON stay null and are still put in the map; for
                // example, revenue is sent as null when af_revenue is absent.
                Map<String,Object> map = new HashMap<>();
                map.put(AFInAppEventParameterName.CONTENT_ID,param.af_content_id);
                map.put(AFInAppEventParameterName.CONTENT_TYPE,param.af_content_type);
                map.put(AFInAppEventParameterName.CURRENCY,param.af_currency);
                map.put(AFInAppEventParameterName.REVENUE,param.af_revenue);

                m_appsFlyer.logEvent(SdkUtils.GetActivity(), AFInAppEventType.PURCHASE,
                        map, new AppsFlyerRequestListener() {
                    @Override
                    public void onSuccess() {
                        SdkUtils.PrintLog("AF Analytics_Purchase  onSuccess");
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        SdkUtils.PrintLog("AF Analytics_Purchase  onError");
                        GetResponseText(errorCode);
                    }
                });
            }
        });
    }

    public void Analytics_Custom(String eventName,String paramJsonData){

        SdkUtils.UiHandler.post(new Runnable() {
            @Override
            public void run() {
                if(!m_isEnable)
                    return;
                if(TextUtils.isEmpty(eventName))
                    return;
                // With no parameter JSON the event is still logged with a null map, so a bare
                // event name is enough.
                if(TextUtils.isEmpty(paramJsonData)){
                    m_appsFlyer.logEvent(SdkUtils.GetActivity(),eventName,null,new AppsFlyerRequestListener() {
                        @Override
                        public void onSuccess() {
                            SdkUtils.PrintLog("AF Analytics_Custom  onSuccess eventName="+eventName);
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            SdkUtils.PrintLog("AF Analytics_Custom  eventName="+eventName);
                            GetResponseText(errorCode);
                        }
                    });
                }else {
                    //解析Json字符串
                    AnalyticsEventParam param = FastJsonUtils.jsonToObject(paramJsonData,AnalyticsEventParam.class);
                    if(param == null || param.Key == null || param.Value == null) {
                        SdkUtils.PrintLog("AppsFlyerAnalyticsActivity Analytics_Custom param为空");
                        return;
                    }

                    Map<String,Object> map = new HashMap<>();
                    // Key and Value are parallel arrays, and a length mismatch drops the whole
                    // event without a log line; for example, Key [a, b] with Value [1] is dropped.
                    if(param.Key.length != param.Value.length)
                        return;
                    // Pairs are copied by index, and a repeated key keeps the value of its last
                    // occurrence because HashMap.put overwrites.
                    for (int i = 0; i < param.Key.length; i++) {
                        map.put(param.Key[i],param.Value[i]);
                    }
                    m_appsFlyer.logEvent(SdkUtils.GetActivity(),eventName,map,new AppsFlyerRequestListener() {
                        @Override
                        public void onSuccess() {
                            SdkUtils.PrintLog("AF Analytics_Custom  onSuccess eventName="+eventName);
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            SdkUtils.PrintLog("AF Analytics_Custom  onError eventName="+eventName);
                            GetResponseText(errorCode);
                        }
                    });
                }
            }
        });
    }

    /**
     * Only codes 10, 11, 40, 41 and 50 produce a message; any other code adds nothing beyond the
     * caller's own onError line.
     */
    private void GetResponseText(int errorCode){
        switch (errorCode)
        {
            case 10:
                SdkUtils.PrintLog("事件超时。检查‘minTimeBetweenSessions’参数");
                break;
            case 11:
                SdkUtils.PrintLog("“跳过事件，因为启用了‘isStopTracking’”");
                break;
            case 40:
                SdkUtils.PrintLog("网络错误：错误描述来自Android");
                break;
            case 41:
                SdkUtils.PrintLog("没有开发密钥");
                break;
            case 50:
                SdkUtils.PrintLog("状态代码失败”+来自服务器的实际响应代码");
                break;
        }
    }
}
