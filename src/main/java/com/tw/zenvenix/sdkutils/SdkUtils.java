package com.tw.zenvenix.sdkutils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

/**
 * What both plug-ins share: the main thread's handler, the game's activity and the log.
 */
public class SdkUtils {

    private static final String TAG = "SdkUtils";

    public static final Handler UiHandler = new Handler(Looper.getMainLooper());

    /** The activity the engine (Unity) runs the game in. */
    public static Activity GetActivity(){
        return UnityPlayer.currentActivity;
    }

    public static void PrintLog(String msg){
        Log.d(TAG, msg);
    }
}
