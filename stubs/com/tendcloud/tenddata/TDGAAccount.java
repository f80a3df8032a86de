/*
 * Stand-in for the TalkingData game analytics SDK's player account. The real SDK sends to a remote
 * analytics service; this one writes one log line per call under the tag TalkingDataGA instead.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {

    /** In the order of the type numbers that the game passes: 0 anonymous, 1 registered. */
    public enum AccountType {
        ANONYMOUS,
        REGISTERED
    }

    private final String accountId;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        Log.i(TalkingDataGA.TAG, "setAccount accountId=" + accountId);
        return new TDGAAccount(accountId);
    }

    public void setAge(int age) {
        record("setAge age=" + age);
    }

    public void setAccountType(AccountType type) {
        record("setAccountType type=" + type);
    }

    public void setAccountName(String name) {
        record("setAccountName name=" + name);
    }

    public void setLevel(int level) {
        record("setLevel level=" + level);
    }

    public void setGameServer(String gameServer) {
        record("setGameServer gameServer=" + gameServer);
    }

    private void record(String call) {
        Log.i(TalkingDataGA.TAG, call + " accountId=" + accountId);
    }
}
