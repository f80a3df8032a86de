/*
 * Stand-in for the TalkingData game analytics SDK's virtual item reports. The real SDK sends to a
 * remote analytics service; this one writes one log line per call under the tag TalkingDataGA.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAItem {

    public static void onPurchase(String item, int number, double price) {
        Log.i(TalkingDataGA.TAG, "onPurchase item=" + item + " number=" + number + " price=" + price);
    }

    public static void onUse(String item, int number) {
        Log.i(TalkingDataGA.TAG, "onUse item=" + item + " number=" + number);
    }
}
