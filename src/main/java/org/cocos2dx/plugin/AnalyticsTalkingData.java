/*
 * Bridges the cocos2d-x analytics plugin interface to the TalkingData game-analytics SDK. The
 * constructor initializes the SDK with the given context, and startSession and stopSession forward
 * resume and pause. Most other interface methods only write a debug log. The additional methods
 * take plain arguments, or JSON objects whose values sit under the keys Param1, Param2 and so on,
 * and forward them to the SDK's account, virtual-currency, item, mission and event calls. The
 * account setters all go through the shared myAcc field, so setUserAccount must run before setAge,
 * setAccountType, setAccountName, setLevel or setGameServer.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsTalkingData implements InterfaceAnalytics {

	protected static String     TAG = "AnalyticsTalkingData";
	/**
	 * Static, so setDebugMode on any instance switches LogD output for all instances; it stays
	 * false, with debug output off, until enabled.
	 */
	private   static boolean    isDebug = false;
    private   Context           mContext = null;
    /**
     * Account handle returned by TDGAAccount.setAccount; it stays null until setUserAccount
     * succeeds, and every account setter calls through it.
     */
    private TDGAAccount myAcc ;
	
    public AnalyticsTalkingData(Context context) {
        this.mContext = context;
        // Runs once per instance, before any other SDK call in this class; the context stored here
        // is also the one the session methods cast to Activity.
        TalkingDataGA.init(mContext, "YOUR_TALKINGDATA_APP_ID", "UC");
    }

    /**
     * Logs at error level whatever isDebug is set to, and also prints the stack trace to standard
     * error.
     */
    protected static void LogE(String msg, Exception e) {
        Log.e(TAG, msg, e);
        e.printStackTrace();
    }

    protected static void LogD(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    /**
     *  @warning start session
     *  @param appKey         app key
     */
	@Override
	public void startSession(String appKey) {
		AnalyticsTalkingData.LogD("startSession invoked!");
		// The cast requires the constructor's context to be an Activity; any other Context throws
		// ClassCastException here.
		TalkingDataGA.onResume((Activity) mContext);//启动TD服务
	}

    /**
     *  @warning stop session
     */
	@Override
	public void stopSession() {
		AnalyticsTalkingData.LogD("stopSession invoked!");
		TalkingDataGA.onPause((Activity) mContext);
	}
	
    /**
     * Set the interval of emitting session.
     *
     * @param millis Session interval, in milliseconds.
     */
	@Override
	public void setSessionContinueMillis(int millis) {
        // Like several interface methods below, this only writes a debug log; the value is not
        // passed to the SDK.
        AnalyticsTalkingData.LogD("setSessionContinueMillis invoked!");
	}

    /**
     * Set whether to monitor crash
     *
     * @param isEnabled whether to monitor crash
     */
	@Override
	public void setCaptureUncaughtException(boolean isEnabled) {
        AnalyticsTalkingData.LogD("setCaptureUncaughtException invoked!");
	}
	
    /**
     * Set debug mode
     *
     * @param isDebugMode whether to use debug mode
     */
	@Override
	public void setDebugMode(boolean isDebugMode) {
		AnalyticsTalkingData.isDebug = isDebugMode;
	}
	
    /**
     * @warning log custom error
     */
	@Override
	public void logError(String errorId, String message) {
        AnalyticsTalkingData.LogD("logError invoked!");
	}

    /**
     * Log a custom event.
     *
     * @param eventId The event identifier.
     */
	@Override
	public void logEvent(String eventId) {
        AnalyticsTalkingData.LogD("logEvent(eventId) invoked!");
	}
	
    /**
     * Log a custom event.
     *
     * @param eventId    The event identifier.
     * @param paramMap Use hashMap to input parameters
     */
	@Override
	public void logEvent(String eventId, Hashtable<String, String> paramMap) {
        AnalyticsTalkingData.LogD("logEvent(eventId, paramMap) invoked!");
	}
	
    /**
     * Log an event with method beginning.
     *
     * Call logTimedEventEnd to end this event.
     *
     * @param eventId The event identifier.
     */
	@Override
	public void logTimedEventBegin(String eventId) {
        AnalyticsTalkingData.LogD("logTimedEventBegin invoked!");
	}
	
    /**
     * Log an event with method end.
     *
     * @param eventId The event identifier.
     */
	@Override
	public void logTimedEventEnd(String eventId) {
        AnalyticsTalkingData.LogD("logTimedEventEnd invoked!");
	}
	
	/**
     * Get SDK version
     *
     * @return The SDK version.
     */
	@Override
	public String getSDKVersion() {
		return "1.1.9";
	}

	/**
	 * Get plugin version
	 *
	 * @return plugin version
	 */
	@Override
	public String getPluginVersion() {
		return "0.2.0";
	}


	/* Additional */
	
    protected void logTimedEventBeginWithParams(JSONObject eventInfo) {

    	AnalyticsTalkingData.LogD("logTimedEventBegin invoked!");
        try {
            // Param1 must exist or getString throws JSONException, which the catch below logs.
            // Param2, when present, must itself be a JSON object.
            String key = eventInfo.getString("Param1");
            if (eventInfo.has("Param2")) {
                Hashtable<String, String> paramMap = new Hashtable<String, String>();
                JSONObject jsonParamMap = eventInfo.getJSONObject("Param2");
                Iterator<String> keys = jsonParamMap.keys();
                while (keys.hasNext()) {
                    // Reuses key for each entry name; for Param2 {"a":"1","b":"2"} the loop puts
                    // a→1 and b→2 into paramMap.
                    key = keys.next();
                    String value = jsonParamMap.getString(key);
                    paramMap.put(key, value);
                }
            }
        } catch (Exception e) {
            AnalyticsTalkingData.LogE("Exception in logTimedEventBegin", e);
        }
    }
	
    protected void setReportLocation(boolean enabled) {
    	AnalyticsTalkingData.LogD("setReportLocation invoked!");
    }
    
    protected  void setAge(int age) {
    	AnalyticsTalkingData.LogD("setAge invoked!");
        try {
            
           // Throws NullPointerException if setUserAccount has not run yet; the catch turns it
           // into an error log, and the age is dropped.
           myAcc.setAge(age);
        } catch (Exception e) {
            AnalyticsTalkingData.LogE("Exception in setAge", e);
        }
    }
    
    protected void setUserAccount(String account) {
    	AnalyticsTalkingData.LogD("setUserAccount invoked!");
        try {
            
           // Replaces myAcc with the handle for this account, so later setters apply to the most
           // recently set account.
           myAcc = TDGAAccount.setAccount(account);
        } catch (Exception e) {
            AnalyticsTalkingData.LogE("Exception in setUserAccount", e);
        }
    }
    
    public void setAccountType(int accountType) {
        try {
            // accountType is an ordinal into TDGAAccount.AccountType.values(): 0 selects the first
            // constant. A negative or too-large value throws ArrayIndexOutOfBoundsException, which
            // is caught and logged.
            myAcc.setAccountType(TDGAAccount.AccountType.values()[accountType]);
        } catch (Exception e) {
            AnalyticsTalkingData.LogE("Exception in setAccountType", e);
        }
    }
    
    public void setAccountName(String accountName) {
        try {
            
            myAcc.setAccountName(accountName);
        } catch (Exception e) {
            AnalyticsTalkingData.LogE("Exception in setAccountName", e);
        }
    }
    
    public void setLevel(JSONObject eventInfo) {
        try {
            // Reads the level from Param1 as an int; a missing or non-numeric key and a null myAcc
            // all end in the catch.
            myAcc.setLevel(eventInfo.getInt("Param1"));
        } catch (Exception e) {
            AnalyticsTalkingData.LogE("Exception in setLevel", e);
        }
    }
    
    public void setGameServer(String gameServer) {
        try {
            
            myAcc.setGameServer(gameServer);
        } catch (Exception e) {
            AnalyticsTalkingData.LogE("Exception in setGameServer", e);
        }
    }

/*************************Virtual Currency**********************/

    public void onChargeRequest(JSONObject itemInfo){
        try {
            // Expects Param1 to Param6 in this order: order id, IAP id, currency amount, currency
            // type, virtual currency amount and payment type. If any of them is missing, the SDK
            // call is skipped and only the stack trace is printed.
            String orderId = itemInfo.getString("Param1");
            String iapId = itemInfo.getString("Param2");
            double currencyAmount= itemInfo.getDouble("Param3");
            String currencyType = itemInfo .getString("Param4");
            double virtualCurrencyAmount = itemInfo.getDouble("Param5");
            String paymentType = itemInfo .getString("Param6");
            TDGAVirtualCurrency.onChargeRequest(orderId,  iapId,  currencyAmount,  currencyType,  virtualCurrencyAmount,  paymentType);
        } catch(JSONException e) {
            e.printStackTrace();
        }
    }

    public void onChargeSuccess(String orderId) {
        // Reports completion for an order id; nothing here checks that onChargeRequest was sent
        // for it first.
        TDGAVirtualCurrency.onChargeSuccess(orderId);
    }


/******************************virtual item*******************/


    public void TDGAItemonPurchase(JSONObject itemInfo){
         try {
             // Param1 is the item, Param2 its count as an int and Param3 the price in virtual
             // currency; a JSONException skips the report.
             String item =  itemInfo.getString("Param1");
             int itemNumber = itemInfo.getInt("Param2");
             double priceInVirtualCurrency = itemInfo.getDouble("Param3");
             TDGAItem.onPurchase( item,  itemNumber,  priceInVirtualCurrency);
         } catch (JSONException e) {
             e.printStackTrace();
         }
    }

    public void TDGAItemonUse(JSONObject itemInfo){
         try {
              // Same layout as TDGAItemonPurchase without the price: Param1 is the item and Param2
              // the count.
              String item =  itemInfo.getString("Param1");
              int itemNumber = itemInfo.getInt("Param2");
              TDGAItem.onUse(item,   itemNumber);
         } catch (JSONException e) {
             e.printStackTrace();
         }
    }
 /*********************************mission*****************************/

    public void TDGAMissiononBegin(String missionId){

        // The mission methods pass their arguments straight to the SDK without a try block, so any
        // exception thrown there reaches the caller.
        TDGAMission.onBegin(missionId);
    }

    public void TDGAMissiononCompleted(String missionId){

        TDGAMission.onCompleted(missionId);
    }

    public void TDGAMissiononFailed(String missionId, String cause){

        TDGAMission.onFailed(missionId,  cause);
    }
/****************************normal event***************************/
   public void TalkingDataGAonEvent(String eventId, Map<String, Object> eventData) {
       // eventData is passed as given; unlike the JSON-based methods, no ParamN keys are read
       // here.
       TalkingDataGA.onEvent(eventId, eventData);
   }


}
