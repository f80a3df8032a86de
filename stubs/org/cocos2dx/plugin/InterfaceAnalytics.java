/*
 * Stand-in for the game engine's plug-in framework interface that analytics plug-ins implement.
 * The framework (not served by any registry) creates the plug-in with the game's Activity and
 * calls these methods; here they are only declared so the plug-in compiles and can be driven.
 */
package org.cocos2dx.plugin;

import java.util.Hashtable;

public interface InterfaceAnalytics {

    void startSession(String appKey);

    void stopSession();

    void setSessionContinueMillis(int millis);

    void setCaptureUncaughtException(boolean isEnabled);

    void setDebugMode(boolean isDebugMode);

    void logError(String errorId, String message);

    void logEvent(String eventId);

    void logEvent(String eventId, Hashtable<String, String> paramMap);

    void logTimedEventBegin(String eventId);

    void logTimedEventEnd(String eventId);

    String getSDKVersion();

    String getPluginVersion();
}
