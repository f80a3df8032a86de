/*
 * Drives the analytics plug-in once through a typical game flow under Robolectric: session start,
 * account and level, a charge request and its success, an item purchase, a mission, a custom event
 * and session stop. It asserts nothing.
 */
package org.cocos2dx.plugin;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the plug-in host's part: creates the plug-in with the game's Activity and calls one job of
 * each kind. Run it with: mvn -q test -Dtest=AnalyticsTalkingDataExample
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTalkingDataExample {

    @Test
    public void run() throws Exception {
        // Sends every log line to standard output, because the lines written by the plug-in and
        // the SDK are the only result this run produces.
        ShadowLog.stream = System.out;
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AnalyticsTalkingData plugin = new AnalyticsTalkingData(game);
        plugin.setDebugMode(true);

        plugin.startSession("YOUR_TALKINGDATA_APP_ID");
        // The account is set before setLevel because the test class expects account setters to
        // send nothing, and only log an exception, until setUserAccount has run.
        plugin.setUserAccount("player-42");
        plugin.setLevel(new JSONObject("{\"Param1\":7}"));
        plugin.onChargeRequest(new JSONObject("{\"Param1\":\"order-1\",\"Param2\":\"gems-100\",\"Param3\":6,"
                + "\"Param4\":\"CNY\",\"Param5\":100,\"Param6\":\"card\"}"));
        plugin.onChargeSuccess("order-1");
        plugin.TDGAItemonPurchase(new JSONObject("{\"Param1\":\"sword\",\"Param2\":1,\"Param3\":50}"));
        plugin.TDGAMissiononBegin("level-7");
        plugin.TDGAMissiononCompleted("level-7");
        Map<String, Object> data = new HashMap<>();
        data.put("boss", "dragon");
        plugin.TalkingDataGAonEvent("boss_defeated", data);
        plugin.stopSession();
    }
}
