/*
 * Static helpers for native game code, backed by the activity passed to init: a SharedPreferences
 * string store, a device identifier, storage paths, asset copying, web view and screen control,
 * app shutdown and update prompts. UI work is posted to the UI thread, and dialog buttons report
 * back to native code through showAlertWindowCallBack with one code per dialog. setChannel records
 * the channel both here, where SplDataTalk reads it for step keys, and in native code through
 * setVender. init must run first, since every method uses the stored activity.
 */
package com.im82.famoushero.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.im82.famoushero.R;
import com.im82.famoushero.SplCardAndroid;
import com.im82.famoushero.SplConfig;
import com.im82.famoushero.SplDownloadTask;
import com.im82.famoushero.SplLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.UUID;

public class SplUserDefault {

    /**
     * init only logs a null instance and stores it anyway, so later calls would fail on it.
     */
    private static SplCardAndroid m_androidInstance = null;
    /**
     * Mirrors the stored user-name value and is refreshed whenever that key is read or written
     * through this class.
     */
    public static String s_uName = null;

    /**
     * Null until setChannel runs; traceStep builds its marker key from it.
     */
    public static String CURRENT_CHANNEL = null;

    public static void init(SplCardAndroid instance) {

        if (instance == null)
            SplLog.warn("context shouldn't be null!");

        m_androidInstance = instance;
    }

    public static void setChannel(String channel) {

        CURRENT_CHANNEL = channel;
        setVender(channel);
    }


    public static String getSPValueForKey(String key) {

        // Reads from the private preference file named by SplConfig; a missing key yields null,
        // which callers such as traceStep treat as unset.
        SharedPreferences sp = m_androidInstance.getSharedPreferences(SplConfig.SP_FILE_NAME, Context.MODE_PRIVATE);
        String value = sp.getString(key, null);
        if (SplConfig.SPL_USER_NAME_KEY.equals(key)) {
            s_uName = value;
        }

        return value;

    }

    public static void setSPValueForKey(String key, String value) {

        if (SplConfig.SPL_USER_NAME_KEY.equals(key)) {
            s_uName = value;
        }

        SharedPreferences sp = m_androidInstance.getSharedPreferences(SplConfig.SP_FILE_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously, so the value is on disk when the method returns.
        sp.edit().putString(key, value).commit();
    }

    public static void movieFinishCallback() {
        movieFinish();
    }

    protected static String getDeviceId() {

        final TelephonyManager tm = (TelephonyManager) m_androidInstance.getSystemService(Context.TELEPHONY_SERVICE);
        final String tmDevice, tmSerial, androidId;
        // The "" + prefix turns a null result into the text "null", so hashCode below never sees
        // null.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + Settings.Secure.getString(m_androidInstance.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The ANDROID_ID hash fills the high 64 bits. In the low 64 bits, the device hash is
        // shifted into bits 32 to 63 and ORed with the SIM hash; a negative int SIM hash
        // sign-extends into the upper 32 bits as well.
        final UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String uniqueId = deviceUuid.toString();
        if (uniqueId == null) return null;
        String encodeUniqueId = null;
        try {
            // URL-encoding keeps the value usable as a query parameter in traceStep; if encoding
            // fails, null is returned.
            encodeUniqueId = URLEncoder.encode(uniqueId, "UTF-8");
        }catch (Exception e){
            SplLog.warn("Encode error");
        }
        return encodeUniqueId;
    }


    protected static String getMacAddress() {

        // WifiManager
        String macAddress = null;
        // Returns null when the Wi-Fi service or its connection info is unavailable.
        WifiManager wifiMgr = (WifiManager) m_androidInstance.getSystemService(Context.WIFI_SERVICE);
        if (null != wifiMgr) {
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            if (null != wifiInfo) {
                macAddress = wifiInfo.getMacAddress();
            }
        }
        return macAddress;
    }


    protected static String getPath(String fileSub) {

        // getExternalFilesDir returns null when external storage is unavailable. Either way the
        // result ends in "/", so "res" gives a path like ".../files/res/".
        File dir = m_androidInstance.getExternalFilesDir(fileSub);
        String dirPath = null;
        if (dir != null) {
            dirPath = dir.getPath();
        } else {
            // fallback to store the data to internal memory

            dirPath = m_androidInstance.getFilesDir().getAbsolutePath() + "/" + fileSub;

            File dirFile = new File(dirPath);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
        }

        if (!dirPath.endsWith("/"))
            dirPath += "/";

        return dirPath;
    }

    protected static void moveFileToCopyPath(String fullPath) {

        // Any existing file at the target is deleted first, so the copy starts from empty.
        File targetFile = new File(fullPath);
        if (targetFile.exists())
            targetFile.delete();

        InputStream is = null;
        OutputStream os = null;

        try {
            targetFile.createNewFile();

            int start = fullPath.lastIndexOf('/');
            // The asset name is the last path segment, so "/x/y/data.bin" opens the asset
            // "data.bin".
            String fileName = fullPath.substring(start+1);
            is = m_androidInstance.getAssets().open(fileName);
            os = new FileOutputStream(targetFile);

            byte[] b = new byte[4096];
            int len = 0;
            while ((len = is.read(b)) != -1) {
                os.write(b, 0, len);
            }
            os.flush();

        } catch (IOException e) {
            e.printStackTrace();
            // On a read or write failure the partial target is removed, so no truncated file is
            // left behind.
            targetFile.delete();
        } finally {
            try {
                if (is != null)
                    is.close();
                if (os != null)
                    os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


    }

    protected static void closeApp() {

        // Runs on the UI thread so the adapter is destroyed there before the process is killed;
        // nothing after killProcess runs.
        m_androidInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_androidInstance.getAdapter() != null) {
                    m_androidInstance.getAdapter().destroy();
                }
                android.os.Process.killProcess(android.os.Process.myPid());

            }
        });
    }

    protected static Object createWebView(int x, int y, int width, int height, String url) {

        // Returns whatever the activity returns for the web view, typed as Object for the native
        // caller.
        return m_androidInstance.loadWebViewContent(x, y, width, height, url);
    }

    protected static void removeWebView() {

        m_androidInstance.removeWebViewContent();
    }

    /**
     * 提示玩家更新客户端
     * */
    protected static void alertPrepareUpdate() {
        // Each of the three alert methods shows a one-button dialog and sends its own code to
        // native code on confirm: 1 here, 2 for a download error, 3 for an unzip error.
        m_androidInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                AlertDialog.Builder dialog = new AlertDialog.Builder(m_androidInstance);
                dialog.setTitle(R.string.prompt);
                dialog.setMessage("");
                dialog.setPositiveButton(R.string.confirm_in, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showAlertWindowCallBack(1);
                    }
                });
                dialog.create().show();

            }
        });
    }

    protected static void alertUpdateDownloadError() {
        m_androidInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                AlertDialog.Builder dialog = new AlertDialog.Builder(m_androidInstance);
                dialog.setTitle(R.string.prompt);
                dialog.setMessage("");
                dialog.setPositiveButton(R.string.confirm_in, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showAlertWindowCallBack(2);
                    }
                });
                dialog.create().show();

            }
        });
    }

    protected static void alertUpdateUnzipError() {
        m_androidInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                AlertDialog.Builder dialog = new AlertDialog.Builder(m_androidInstance);
                dialog.setTitle(R.string.prompt);
                dialog.setMessage("");
                dialog.setPositiveButton(R.string.confirm_in, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showAlertWindowCallBack(3);
                    }
                });
                dialog.create().show();

            }
        });
    }


    /**
     * Asks the player to update, then downloads the new apk.
     */
    protected static void forceUpdateFromStore() {

        m_androidInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                AlertDialog.Builder dialog = new AlertDialog.Builder(m_androidInstance);
                dialog.setTitle(R.string.prompt);
                dialog.setMessage("");
                dialog.setPositiveButton(R.string.confirm_in, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The download is named after the package, so package "a.b" becomes
                        // "a.b.apk", which is passed to SplDownloadTask.
                        String newName = m_androidInstance.getApplicationInfo().packageName + ".apk";
                        new SplDownloadTask(m_androidInstance).execute(newName);
                        dialog.dismiss();

                    }
                });
                dialog.create().show();

            }
        });
    }

    protected static void keepScreenOn() {
        m_androidInstance.keepScreenOn();
    }

    protected static void keepScreenOff() {
        m_androidInstance.keepScreenOff();
    }

    /**
     * Receives 1, 2 or 3, depending on which alert the player confirmed.
     */
    private static native void showAlertWindowCallBack(int type);
    public static native void movieFinish();
    private static native void setVender(String channel);
}
