/*
 * Static bridge between native game code and the channel adapter held by the activity. Outbound
 * calls such as login, account switching, registration, anti-addiction, forum and feedback go to
 * the adapter only when one exists, and do nothing otherwise. Results from the adapter are posted
 * to the GL thread before they reach native callbacks. init must run before any other method,
 * because each one dereferences the stored activity.
 */
package com.im82.famoushero.common;

import com.im82.famoushero.SplCardAndroid;

public class SplAccount {


    /**
     * Set once by init; no method checks it for null.
     */
    static SplCardAndroid s_androidInstance = null;

    public static void init(SplCardAndroid instance) {
        s_androidInstance = instance;
    }


    // Account helper methods
    public static boolean hasLoginInterface() {
        // With no adapter there is no login interface, so false is returned instead of throwing.
        return s_androidInstance.getAdapter() != null ? s_androidInstance.getAdapter().hasLoginInterface() : false;
    }

    public static void callLogin() {

        // Every call with an adapter starts a login, but traceStep reports the login step only
        // once per channel.
        if (s_androidInstance.getAdapter() != null) {
            // Trace the login step for the current channel
            SplDataTalk.traceStep(SplUserDefault.CURRENT_CHANNEL, SplDataTalk.STEP_LOGIN);
            s_androidInstance.getAdapter().login();
        }
    }
    public static void callSwitch() {

        if (s_androidInstance.getAdapter() != null) {
            s_androidInstance.getAdapter().switchAccount();
        }
    }
    public static void callRegister() {
        if (s_androidInstance.getAdapter() != null) {
            s_androidInstance.getAdapter().register();
        }
    }

    public static void callManageAccount() {

        if (s_androidInstance.getAdapter() != null) {
            s_androidInstance.getAdapter().manageAccount();
        }
    }


    public static void callAntiAddiction(String uName, String uIdcode) {

        if (s_androidInstance.getAdapter() != null) {
            s_androidInstance.getAdapter().antiAddiction(uName, uIdcode);
        }
    }

    public static void callBBS(int clubId) {

        if (s_androidInstance.getAdapter() != null) {
            s_androidInstance.getAdapter().gotoBBS(clubId);
        }
    }

    public static void callFeedback() {
        if (s_androidInstance.getAdapter() != null) {
            s_androidInstance.getAdapter().showFeedbackWindow();
        }
    }

    // Adapter callbacks, forwarded to native code on the GL thread
    public static void loginCallBackByAdapter(final String tokenCode) {


        // Native callbacks must run on the GL thread, so the token is captured as final and passed
        // across in a Runnable rather than calling native code from the adapter's thread.
        s_androidInstance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                loginCallBack(tokenCode);
            }
        });
    }

    public static void logoutCallBackByAdapter() {

        s_androidInstance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                logoutCallBack();
            }
        });
    }

    /**
     * These wrappers let the adapter query native state on the caller's own thread, unlike the
     * login and logout callbacks.
     */
    public static int getCurrentServerIdByAdapter() {
        return getCurrentServerId();
    }
    public static String getCurrentServerNameByAdapter() {
        return getCurrentServerName();
    }

    // Calling Native
    private static native void loginCallBack(String tokenCode);
    private static native void logoutCallBack();
    private static native int getCurrentServerId();
    private static native String getCurrentServerName();
}
