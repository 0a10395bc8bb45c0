// Stand-in for the AppsFlyer SDK's request listener (the SDK needs AppsFlyer's servers to start).
package com.appsflyer.attribution;

public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int errorCode, String errorMessage);
}
