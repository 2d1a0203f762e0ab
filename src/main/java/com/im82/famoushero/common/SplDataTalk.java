/*
 * Records game-progress analytics in two independent ways. traceStep reports a numbered funnel
 * step to a stats server at most once per channel and step, using a SharedPreferences marker kept
 * by SplUserDefault and a background HTTP GET. The other methods wrap the analytics SDK:
 * initDataTalking starts it, setAccount stores the account handle that the setters then change,
 * and mission and item events pass straight through.
 */
package com.im82.famoushero.common;

import android.content.Context;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TalkingDataGA;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class SplDataTalk {

    /*
     * Logic:
     * 1. Arm some steps, and use a trace( channel_step_{xxx} ) to SP so only the 1st touch is counted
     * 2. Report to our server with the step numbers
     */


    public static final int STEP_LAUNCH = 1;
    /**
     * Step numbers are sent as the step query parameter and also form part of the marker key, so
     * changing a value means old markers no longer match.
     */
    public static final int STEP_FLASH = 2;
    public static final int STEP_UPDATE = 3;
    public static final int STEP_ENTERGAME = 4;
    public static final int STEP_LOGIN = 5;
    public static final int STEP_STORY = 6;
    public static final int STEP_REALNAME = 7;
    public static final int STEP_CHOICEHERO = 8;
    public static final int STEP_NAMEROLE = 9;
    public static final int STEP_GUIDE = 10;

    public static void traceStep(final String channel, final int step) {

        // For example, channel "abc" with STEP_LOGIN gives the key "abc_step_5"; any stored value,
        // not only "true", marks the step as done.
        String traceKey = channel + "_step_" + step;
        String hasTraced = SplUserDefault.getSPValueForKey(traceKey);
        if (hasTraced == null) {
            // The marker is written before the request is sent, so a failed request is never
            // retried for that step.
            SplUserDefault.setSPValueForKey(traceKey, "true");
            // Network work runs on a new thread so callers on the UI or GL thread are not blocked;
            // every exception is swallowed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String guid = SplUserDefault.getDeviceId();
                        String url = "http://stats.example/Api/signin?guid=" + guid + "&step=" + step + "&source=" + channel;
                        HttpGet httpRequest = new HttpGet(url);
                        HttpClient httpclient = new DefaultHttpClient();
                        try {
                            httpclient.execute(httpRequest);
                        } finally {
                            // Shutting down the connection manager releases the client's
                            // connections whether or not execute threw.
                            httpclient.getConnectionManager().shutdown();
                        }
                    } catch (Exception ignored) { }
                }
            }).start();
        }
    }



    // TD Helper methods
    private static TDGAAccount account;

    public static void initDataTalking(Context context, String appId, String appChannel) {

        TalkingDataGA.init(context, appId, appChannel);
    }

    public static void setAccount(String accName) {
        // account stays null until this runs, so every setter below needs setAccount to be called
        // first.
        account =  TDGAAccount.setAccount(accName);
    }
    public static void setAccountName(String name) {
        account.setAccountName(name);
    }
    public static void setAccountType(TDGAAccount.AccountType accType) {
        account.setAccountType(accType);
    }
    public static void setLevel(int lvl) {
        account.setLevel(lvl);
    }
    public static void setGender(TDGAAccount.Gender gender) {
        account.setGender(gender);
    }
    public static void setAge(int age) {
        account.setAge(age);
    }
    public static void setGameServer(String server) {
        account.setGameServer(server);
    }

    public static void onBegin(String mission) {
        TDGAMission.onBegin(mission);
    }
    public static void onCompleted(String mission) {
        TDGAMission.onCompleted(mission);
    }
    public static void onFailed(String mission, String cause) {
        TDGAMission.onFailed(mission, cause);
    }

    public static void onPurchase(String item, int itemNumber, double price) {
        TDGAItem.onPurchase(item, itemNumber, price);
    }
    public static void onUse(String item, int itemNumber) {
        TDGAItem.onUse(item,itemNumber);
    }
}
