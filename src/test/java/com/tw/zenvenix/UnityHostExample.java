/*
 * Drives both plug-ins once through every job, in the order a game would, and prints what reaches
 * the SDK classes: ShadowLog echoes each log message to standard output, and runPosted() after
 * each call lets queued main-thread work run so the printout follows the call order.
 */
package com.tw.zenvenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tw.zenvenix.appsflyer.AppsFlyerAnalyticsActivity;
import com.tw.zenvenix.firebase.analytics.FireBaseAnalyticsActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the engine's (Unity's) part, and no more: hands the game's activity over, creates both
 * plug-ins and calls each of their jobs once. Not a test; run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    /**
     * Two keys, two values: pairs level with 3 and mode with hard.
     */
    private static final String CUSTOM = "{\"Key\":[\"level\",\"mode\"],\"Value\":[\"3\",\"hard\"]}";

    private static void runPosted() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() {
        // Without this, log messages are only kept in memory and nothing would be printed.
        ShadowLog.stream = System.out;
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();

        AppsFlyerAnalyticsActivity appsFlyer = new AppsFlyerAnalyticsActivity();
        appsFlyer.Init("example-dev-key", "1");
        runPosted();
        // Printed after runPosted(), since before it nothing queued has run yet and the flag would
        // still read false.
        System.out.println("AppsFlyer IsEnable: " + appsFlyer.IsEnable());
        // Set before the events, so the AppsFlyer logEvent lines carry this user id.
        appsFlyer.SetUserId("player-7");
        appsFlyer.Analytics_Purchase("{\"af_content_id\":\"gem_pack\",\"af_content_type\":\"gems\","
                + "\"af_currency\":\"USD\",\"af_revenue\":1.99}");
        runPosted();
        appsFlyer.Analytics_Custom("level_up", CUSTOM);
        runPosted();

        FireBaseAnalyticsActivity firebase = new FireBaseAnalyticsActivity();
        firebase.Init();
        runPosted();
        firebase.Analytics_Login("google");
        runPosted();
        firebase.Analytics_SignUp("guest");
        runPosted();
        firebase.Analytics_Purchase("{\"currency\":\"USD\",\"transaction_id\":\"T-1\",\"value\":4.99,"
                + "\"items\":[{\"item_id\":\"gem\",\"item_name\":\"Gems\"}]}");
        runPosted();
        firebase.Analytics_Custom("level_up", CUSTOM);
        runPosted();
    }
}
