/*
 * Stand-in for the TalkingData game analytics SDK's virtual currency reports. The real SDK sends to
 * a remote analytics service; this one writes one log line per call under the tag TalkingDataGA.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAVirtualCurrency {

    public static void onChargeRequest(String orderId, String iapId, double currencyAmount,
            String currencyType, double virtualCurrencyAmount, String paymentType) {
        Log.i(TalkingDataGA.TAG, "onChargeRequest orderId=" + orderId + " iapId=" + iapId
                + " currencyAmount=" + currencyAmount + " currencyType=" + currencyType
                + " virtualCurrencyAmount=" + virtualCurrencyAmount + " paymentType=" + paymentType);
    }

    public static void onChargeSuccess(String orderId) {
        Log.i(TalkingDataGA.TAG, "onChargeSuccess orderId=" + orderId);
    }
}
