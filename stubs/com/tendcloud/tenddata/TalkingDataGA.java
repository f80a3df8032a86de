/*
 * Stand-in for the TalkingData game analytics SDK's entry point. The real SDK sends to a remote
 * analytics service; this one writes one log line per call under the tag TalkingDataGA instead.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TalkingDataGA {

    static final String TAG = "TalkingDataGA";

    public static void init(Context context, String appId, String channelId) {
        Log.i(TAG, "init appId=" + appId + " channelId=" + channelId);
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume activity=" + activity.getClass().getName());
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause activity=" + activity.getClass().getName());
    }

    public static void onEvent(String eventId, Map<String, Object> eventData) {
        Log.i(TAG, "onEvent eventId=" + eventId + " eventData=" + eventData);
    }
}
