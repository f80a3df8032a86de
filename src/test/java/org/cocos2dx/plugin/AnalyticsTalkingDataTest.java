/*
 * Checks the analytics plug-in under Robolectric by reading Android log lines. The SDK classes
 * write one line per call under the tag TalkingDataGA, and the plug-in's own tag
 * AnalyticsTalkingData carries its debug lines and caught exceptions. Each test gets a fresh
 * Activity and plug-in. The log is cleared after construction, so the tests compare the exact,
 * ordered messages of each tag from their own calls only.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTalkingDataTest {

    private Activity activity;
    private AnalyticsTalkingData plugin;

    @Before
    public void createPlugin() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin = new AnalyticsTalkingData(activity);
        // Cleared after construction so that the SDK init line written by the constructor does not
        // appear in any test's expected lists.
        ShadowLog.clear();
    }

    @After
    public void resetDebugMode() {
        plugin.setDebugMode(false);
    }

    /**
     * Returns the messages logged under one tag in the order they were written, so a test can
     * compare a whole sequence with one assertEquals.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static List<String> sdk() {
        return logs("TalkingDataGA");
    }

    private static List<String> own() {
        return logs("AnalyticsTalkingData");
    }

    @Test
    public void creationInitialisesSdkWithAppIdAndChannel() {
        // A second plug-in is built here because the init line from createPlugin was already
        // cleared. Construction alone is expected to initialise the SDK with the placeholder app
        // id and the channel UC.
        new AnalyticsTalkingData(activity);
        assertEquals(List.of("init appId=YOUR_TALKINGDATA_APP_ID channelId=UC"), sdk());
        assertEquals("1.1.9", plugin.getSDKVersion());
        assertEquals("0.2.0", plugin.getPluginVersion());
    }

    @Test
    public void sessionsReachSdkWithTheActivity() {
        // The key passed to startSession does not appear in the SDK lines. Start and stop are
        // expected to reach the SDK's onResume and onPause with the Activity the plug-in was built
        // with.
        plugin.startSession("key");
        plugin.stopSession();
        assertEquals(List.of("onResume activity=android.app.Activity",
                "onPause activity=android.app.Activity"), sdk());

        // Creating the plug-in with the Application context succeeds, but startSession then fails
        // with ClassCastException, so sessions need an Activity as the context.
        AnalyticsTalkingData notActivity = new AnalyticsTalkingData(RuntimeEnvironment.getApplication());
        assertThrows(ClassCastException.class, () -> notActivity.startSession("key"));
    }

    /**
     * Calls every method expected only to write a debug line; none of them is expected to reach
     * the SDK in either debug state.
     */
    private void callLogOnlyMethods() {
        plugin.setSessionContinueMillis(1000);
        plugin.setCaptureUncaughtException(true);
        plugin.logError("e1", "boom");
        plugin.logEvent("ev");
        plugin.logEvent("ev", new Hashtable<String, String>());
        plugin.logTimedEventBegin("ev");
        plugin.logTimedEventEnd("ev");
        plugin.setReportLocation(true);
    }

    @Test
    public void debugModeSwitchesLogOnlyLines() {
        plugin.setDebugMode(true);
        callLogOnlyMethods();
        // With debug on, each call writes exactly one "invoked!" line under the plug-in tag, in
        // call order, and the SDK log stays empty.
        assertEquals(List.of("setSessionContinueMillis invoked!", "setCaptureUncaughtException invoked!",
                "logError invoked!", "logEvent(eventId) invoked!", "logEvent(eventId, paramMap) invoked!",
                "logTimedEventBegin invoked!", "logTimedEventEnd invoked!", "setReportLocation invoked!"), own());
        assertEquals(List.of(), sdk());

        ShadowLog.clear();
        // With debug off, the same calls write nothing at all under the plug-in tag.
        plugin.setDebugMode(false);
        callLogOnlyMethods();
        assertEquals(List.of(), own());
    }

    @Test
    public void accountSettersNeedAnAccountFirst() throws Exception {
        // No account has been set yet. Each setter logs "Exception in" plus its name and sends
        // nothing, so the failure is caught inside the plug-in rather than thrown to the test.
        plugin.setAge(30);
        plugin.setAccountType(1);
        plugin.setAccountName("Ann");
        plugin.setLevel(new JSONObject("{\"Param1\":12}"));
        plugin.setGameServer("s1");
        assertEquals(List.of(), sdk());
        assertEquals(List.of("Exception in setAge", "Exception in setAccountType", "Exception in setAccountName",
                "Exception in setLevel", "Exception in setGameServer"), own());

        ShadowLog.clear();
        // Once an account exists, each setter is forwarded to it, and every SDK line carries that
        // account id.
        plugin.setUserAccount("player-1");
        plugin.setAge(30);
        // Type numbers map 0 to ANONYMOUS and 1 to REGISTERED, as the two setAccountType lines in
        // the expected SDK log show.
        plugin.setAccountType(0);
        plugin.setAccountType(1);
        plugin.setAccountName("Ann");
        plugin.setLevel(new JSONObject("{\"Param1\":12}"));
        plugin.setGameServer("s1");
        // Param1 must be an integer: the string "high" makes setLevel log one exception and send
        // nothing, while the earlier level 12 went through.
        plugin.setLevel(new JSONObject("{\"Param1\":\"high\"}"));
        assertEquals(List.of("setAccount accountId=player-1", "setAge age=30 accountId=player-1",
                "setAccountType type=ANONYMOUS accountId=player-1",
                "setAccountType type=REGISTERED accountId=player-1", "setAccountName name=Ann accountId=player-1",
                "setLevel level=12 accountId=player-1", "setGameServer gameServer=s1 accountId=player-1"), sdk());
        assertEquals(List.of("Exception in setLevel"), own());
    }

    @Test
    public void chargeRequestNeedsAllSixParams() throws Exception {
        // Amounts are read as numbers and sent as doubles, so 6 and 100 appear as 6.0 and 100.0 in
        // the SDK line.
        JSONObject charge = new JSONObject("{\"Param1\":\"o1\",\"Param2\":\"gems\",\"Param3\":6,"
                + "\"Param4\":\"CNY\",\"Param5\":100,\"Param6\":\"card\"}");
        plugin.onChargeRequest(charge);
        // With Param4 removed, the second request is dropped, so only one onChargeRequest line is
        // expected; the plug-in log is not checked here.
        charge.remove("Param4");
        plugin.onChargeRequest(charge);
        // onChargeSuccess takes the order id as a plain string and passes it on as given.
        plugin.onChargeSuccess("o1");
        assertEquals(List.of("onChargeRequest orderId=o1 iapId=gems currencyAmount=6.0 currencyType=CNY"
                + " virtualCurrencyAmount=100.0 paymentType=card", "onChargeSuccess orderId=o1"), sdk());
    }

    @Test
    public void itemsReachSdkOnlyWithAllParams() throws Exception {
        // A purchase needs item, number and price (Param1 to Param3); a use needs item and number.
        // Price 50 is logged as 50.0. The two calls that lack a parameter send nothing.
        plugin.TDGAItemonPurchase(new JSONObject("{\"Param1\":\"sword\",\"Param2\":2,\"Param3\":50}"));
        plugin.TDGAItemonUse(new JSONObject("{\"Param1\":\"potion\",\"Param2\":3}"));
        plugin.TDGAItemonPurchase(new JSONObject("{\"Param1\":\"sword\",\"Param2\":2}"));
        plugin.TDGAItemonUse(new JSONObject("{\"Param1\":\"potion\"}"));
        assertEquals(List.of("onPurchase item=sword number=2 price=50.0", "onUse item=potion number=3"), sdk());
    }

    @Test
    public void missionsReachSdk() {
        // Mission ids and the failure cause reach the SDK as given; begin, complete and fail each
        // give exactly one line.
        plugin.TDGAMissiononBegin("m1");
        plugin.TDGAMissiononCompleted("m1");
        plugin.TDGAMissiononFailed("m2", "timeout");
        assertEquals(List.of("onBegin missionId=m1", "onCompleted missionId=m1",
                "onFailed missionId=m2 cause=timeout"), sdk());
    }

    @Test
    public void customEventPassesIdAndMap() {
        // A LinkedHashMap keeps the printed entry order fixed. The map's contents reach the SDK as
        // given, so its printed form is {level=3}.
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("level", 3);
        plugin.TalkingDataGAonEvent("boss", data);
        assertEquals(List.of("onEvent eventId=boss eventData={level=3}"), sdk());
    }

    @Test
    public void timedEventWithParamsNeedsParam1AndObjectParam2() throws Exception {
        // A name in Param1 plus an object in Param2 logs no exception. A missing Param1 or a
        // string Param2 each log one exception. None of the three calls, the valid one included,
        // writes to the SDK log.
        plugin.logTimedEventBeginWithParams(new JSONObject("{\"Param1\":\"ev\",\"Param2\":{\"k\":\"v\"}}"));
        assertEquals(List.of(), own());
        plugin.logTimedEventBeginWithParams(new JSONObject("{\"Param2\":{\"k\":\"v\"}}"));
        plugin.logTimedEventBeginWithParams(new JSONObject("{\"Param1\":\"ev\",\"Param2\":\"v\"}"));
        assertEquals(List.of("Exception in logTimedEventBegin", "Exception in logTimedEventBegin"), own());
        assertEquals(List.of(), sdk());
    }
}
