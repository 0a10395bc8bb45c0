/*
 * Runs each plug-in under Robolectric, where work posted to the main looper waits until idle()
 * runs it, so each test calls a plug-in, idles, then reads what AppsFlyerLib and FirebaseAnalytics
 * logged under their tags. events() counting zero shows that a call sent nothing.
 */
package com.tw.zenvenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tw.zenvenix.appsflyer.AppsFlyerAnalyticsActivity;
import com.tw.zenvenix.firebase.analytics.FireBaseAnalyticsActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

/** Calls both plug-ins as the engine does and reads what reached the stand-ins from the log. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsPluginsTest {

    /**
     * Two keys and two values of equal length, pairing level with 3 and mode with hard.
     */
    private static final String CUSTOM = "{\"Key\":[\"level\",\"mode\"],\"Value\":[\"3\",\"hard\"]}";

    private final AppsFlyerAnalyticsActivity appsFlyer = new AppsFlyerAnalyticsActivity();
    private final FireBaseAnalyticsActivity firebase = new FireBaseAnalyticsActivity();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume before the plug-ins read it
        // from UnityPlayer.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String log(String tag) {
        // Joined by newlines, so one contains check can demand several consecutive calls in order.
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.joining("\n"));
    }

    private static long events(String tag) {
        // Counts only logEvent lines, so setDebugLog, init and start messages never count as sent
        // events.
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.startsWith("logEvent")).count();
    }

    private void startAppsFlyer() {
        appsFlyer.Init("dev-key", "1");
        idle();
    }

    private void startFirebase() {
        firebase.Init();
        idle();
    }

    @Test
    public void appsFlyerInitStartsWithTheDevKey() {
        appsFlyer.Init("dev-key", "1");
        // Nothing posted has run before idle(), so the plug-in is expected to report disabled
        // until then.
        assertFalse(appsFlyer.IsEnable());
        idle();
        assertTrue(appsFlyer.IsEnable());
        // The three calls must appear back to back, with debug logging switched on first and the
        // key passed through to init.
        assertTrue(log("AppsFlyer").contains("setDebugLog true\ninit devKey=dev-key\nstart devKey=dev-key"));
    }

    @Test
    public void appsFlyerSetUserIdRunsOnTheCallersThread() {
        startAppsFlyer();
        // Checked without idle(), so the call must reach AppsFlyerLib directly rather than through
        // the looper.
        appsFlyer.SetUserId("player-7");
        assertTrue(log("AppsFlyer").contains("setCustomerUserId player-7"));
        appsFlyer.Analytics_Custom("open", "");
        idle();
        // An empty JSON string yields no map, logged as values=null, and the user id set above
        // shows because AppsFlyerLib keeps it in a field.
        assertTrue(log("AppsFlyer").contains("logEvent open values=null customerUserId=player-7"));
    }

    @Test
    public void appsFlyerPurchaseLogsTheJsonValues() {
        startAppsFlyer();
        appsFlyer.Analytics_Purchase("{\"af_content_id\":\"gem_pack\",\"af_content_type\":\"gems\","
                + "\"af_currency\":\"USD\",\"af_revenue\":1.99}");
        idle();
        String log = log("AppsFlyer");
        assertTrue(log, log.contains("logEvent af_purchase values="));
        // Map order is not fixed, so each key=value pair is searched for on its own.
        for (String value : new String[]{"af_content_id=gem_pack", "af_content_type=gems",
                "af_currency=USD", "af_revenue=1.99"}) {
            assertTrue(value, log.contains(value));
        }
    }

    @Test
    public void appsFlyerCustomEventNamesEachValueByItsKey() {
        startAppsFlyer();
        appsFlyer.Analytics_Custom("level_up", CUSTOM);
        idle();
        String log = log("AppsFlyer");
        assertTrue(log, log.contains("logEvent level_up values="));
        // Key[0] pairs with Value[0] and Key[1] with Value[1], giving level=3 and mode=hard.
        assertTrue(log.contains("level=3") && log.contains("mode=hard"));
    }

    @Test
    public void appsFlyerWithoutDevKeyDropsEventsUntilStarted() {
        appsFlyer.Init("", "0");
        idle();
        assertFalse(appsFlyer.IsEnable());
        // With an empty key, AppsFlyerLib.start calls onError with code 41, and this message is
        // expected under SdkUtils' tag.
        assertTrue(log("SdkUtils").contains("没有开发密钥"));
        appsFlyer.Analytics_Custom("open", "");
        appsFlyer.Analytics_Purchase("{\"af_currency\":\"USD\"}");
        idle();
        // Both events are dropped while disabled, so not one logEvent line appears.
        assertEquals(0, events("AppsFlyer"));

        // AppsFlyerLib is a single shared instance, so init with a key replaces the empty one and
        // start then succeeds.
        appsFlyer.Init("dev-key", "0");
        idle();
        assertTrue(appsFlyer.IsEnable());
    }

    @Test
    public void appsFlyerDropsMismatchedOrUnparsableJson() {
        startAppsFlyer();
        // Three keys against two values cannot be paired, so the event is dropped.
        appsFlyer.Analytics_Custom("level_up", "{\"Key\":[\"a\",\"b\",\"c\"],\"Value\":[\"1\",\"2\"]}");
        appsFlyer.Analytics_Custom("level_up", "not json");
        // Truncated JSON fails to parse; jsonToObject returns null and nothing is sent.
        appsFlyer.Analytics_Purchase("{af_revenue:");
        idle();
        assertEquals(0, events("AppsFlyer"));
    }

    @Test
    public void firebaseInitGetsTheInstanceForTheGamesActivity() {
        startFirebase();
        // getInstance logs its context's toString, which must be the activity set in setUp.
        assertTrue(log("FirebaseAnalytics").contains("getInstance " + UnityPlayer.currentActivity));
    }

    @Test
    public void firebaseLoginAndSignUpLogTheMethod() {
        startFirebase();
        firebase.Analytics_Login("google");
        firebase.Analytics_SignUp("guest");
        idle();
        String log = log("FirebaseAnalytics");
        // Posted calls run in the order made, so login precedes sign_up in the log.
        assertTrue(log, log.contains("logEvent login method=google\nlogEvent sign_up method=guest"));
    }

    @Test
    public void firebasePurchaseLogsValuesAndItems() {
        startFirebase();
        firebase.Analytics_Purchase("{\"currency\":\"USD\",\"transaction_id\":\"T-1\",\"value\":4.99,"
                + "\"items\":[{\"item_id\":\"gem\",\"item_name\":\"Gems\"}]}");
        idle();
        String log = log("FirebaseAnalytics");
        // FirebaseAnalytics writes keys in sorted order and the items array as JSON, giving
        // currency, items, transaction_id, value.
        assertTrue(log, log.contains("logEvent purchase currency=USD "
                + "items=[{\"item_id\":\"gem\",\"item_name\":\"Gems\"}] transaction_id=T-1 value=4.99"));
        // A purchase without a value is still logged, with no value.
        firebase.Analytics_Purchase("{\"currency\":\"EUR\",\"transaction_id\":\"T-2\"}");
        idle();
        // The items key is still written, with null, while value is left out entirely.
        assertTrue(log("FirebaseAnalytics").endsWith("logEvent purchase currency=EUR items=null transaction_id=T-2"));
    }

    @Test
    public void firebaseCustomEventLogsEveryValueAsString() {
        startFirebase();
        firebase.Analytics_Custom("level_up", CUSTOM);
        idle();
        // Value[i] is written under Key[i], e.g. the string 3 under level.
        assertTrue(log("FirebaseAnalytics").contains("logEvent level_up level=3 mode=hard"));
    }

    @Test
    public void firebaseDropsEventsBeforeInitAndBadJson() {
        firebase.Analytics_Login("google");
        firebase.Analytics_Custom("level_up", CUSTOM);
        idle();
        startFirebase();
        // One key with no value cannot be paired, so the event is dropped.
        firebase.Analytics_Custom("level_up", "{\"Key\":[\"a\"],\"Value\":[]}");
        firebase.Analytics_Custom("level_up", "not json");
        firebase.Analytics_Purchase("[1,");
        idle();
        assertEquals(0, events("FirebaseAnalytics"));
    }
}
