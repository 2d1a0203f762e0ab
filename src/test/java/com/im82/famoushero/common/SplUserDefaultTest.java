/*
 * Tests SplUserDefault's static helpers against a launched game. It covers the preference-backed
 * key store and its s_uName mirror, the device id and MAC address, and data folders with asset
 * copies. It also covers the embedded WebView, the keep-screen-on flag, closing the app, the
 * update alerts and the forced update download.
 */
package com.im82.famoushero.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.im82.famoushero.Games;
import com.im82.famoushero.R;
import com.im82.famoushero.SplCardAndroid;
import com.im82.famoushero.SplConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.UUID;

import stub.server.ExampleServer;
import stub.uc.UCChannel;

@RunWith(RobolectricTestRunner.class)
public class SplUserDefaultTest {

	private SplCardAndroid game;

	@Before
	public void launch() throws Exception {
		game = Games.launch();
	}

	@Test
	public void keyValueStoreMirrorsTheUserName() {
		SplUserDefault.setSPValueForKey(SplConfig.SPL_USER_NAME_KEY, "hero");
		SplUserDefault.setSPValueForKey("level", "7");
		// Setting the user-name key also updates s_uName.
		assertEquals("hero", SplUserDefault.s_uName);
		assertEquals("7", SplUserDefault.getSPValueForKey("level"));
		// A key that was never set reads as null.
		assertNull(SplUserDefault.getSPValueForKey("missing"));

		game.getSharedPreferences(SplConfig.SP_FILE_NAME, Context.MODE_PRIVATE).edit()
				.putString(SplConfig.SPL_USER_NAME_KEY, "other").commit();
		// A value written straight into the preferences is seen by the next read, and that read
		// also refreshes s_uName.
		assertEquals("other", SplUserDefault.getSPValueForKey(SplConfig.SPL_USER_NAME_KEY));
		assertEquals("other", SplUserDefault.s_uName);

		SplUserDefault.setChannel("uc2");
		assertEquals("uc2", SplUserDefault.CURRENT_CHANNEL);
	}

	@Test
	public void deviceIdIsTheEncodedUuidAndMacComesFromWifi() throws Exception {
		TelephonyManager phone = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDeviceId("860001");
		shadowOf(phone).setSimSerialNumber("8986");
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
		// getDeviceId must match this UUID, URL-encoded. The high bits are the ANDROID_ID hash.
		// The low bits are the device id's hash shifted left 32 bits, ORed with the SIM serial's
		// hash.
		UUID uuid = new UUID("a1b2".hashCode(), ((long) "860001".hashCode() << 32) | "8986".hashCode());
		assertEquals(URLEncoder.encode(uuid.toString(), "UTF-8"), SplUserDefault.getDeviceId());

		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("0a:1b:2c:3d:4e:5f");
		shadowOf((WifiManager) game.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		// The MAC address is read from the WiFi connection info.
		assertEquals("0a:1b:2c:3d:4e:5f", SplUserDefault.getMacAddress());
	}

	@Test
	public void pathIsADataFolderAndAnAssetIsCopiedThere() throws Exception {
		String path = SplUserDefault.getPath("res");
		// getPath returns a path ending in the name and a slash, and the folder exists afterwards.
		assertTrue(path.endsWith("/res/"));
		assertTrue(new File(path).isDirectory());

		File copy = new File(path + "version.cfg");
		SplUserDefault.moveFileToCopyPath(copy.getPath());
		// The copied file must hold the asset's text, "version=2" and a newline.
		assertEquals("version=2\n", new String(Files.readAllBytes(copy.toPath()), "UTF-8"));
	}

	@Test
	public void webViewShowsAtItsPlaceAndGoesAgain() {
		ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
		ViewGroup content = game.findViewById(android.R.id.content);
		// Running twice shows that the WebView can be shown again after a removal.
		for (String url : new String[] { "http://example.com/notice", "http://example.com/help" }) {
			WebView web = (WebView) SplUserDefault.createWebView(10, 20, 300, 200, url);
			ViewGroup container = (ViewGroup) web.getParent();

			// The container sits directly on the decor view, not inside the content view.
			assertSame(decor, container.getParent());
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) web.getLayoutParams();
			// Width and height come through as given, and x and y become the left and top margins.
			assertEquals(300, params.width);
			assertEquals(200, params.height);
			assertEquals(10, params.leftMargin);
			assertEquals(20, params.topMargin);
			assertEquals(url, shadowOf(web).getLastLoadedUrl());

			SplUserDefault.removeWebView();
			assertNull(web.getParent());
			// Removal detaches both the WebView and its container.
			assertNull(container.getParent());
			// After removal, the game view in the content view is focusable again.
			assertTrue(content.getChildAt(0).isFocusable());
		}
	}

	@Test
	public void screenIsKeptOnAndLetGo() {
		SplUserDefault.keepScreenOn();
		assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		SplUserDefault.keepScreenOff();
		// keepScreenOff clears the flag again.
		assertEquals(0, game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Test
	public void closeAppDestroysTheChannelAndEndsTheProcess() {
		UCChannel.calls.clear();
		SplUserDefault.closeApp();
		// closeApp runs the adapter's destroy, recorded as exit, and then kills the process.
		assertEquals("[exit]", UCChannel.calls.toString());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void updateAlertsCallTheGameBackWithTheirNumber() throws Exception {
		Runnable[] alerts = { SplUserDefault::alertPrepareUpdate, SplUserDefault::alertUpdateDownloadError,
				SplUserDefault::alertUpdateUnzipError };
		Games.nativeLog();
		for (int i = 0; i < alerts.length; i++) {
			alerts[i].run();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(game.getString(R.string.prompt), shadowOf(dialog).getTitle().toString());
			assertEquals(game.getString(R.string.confirm_in), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
			Games.press(dialog, DialogInterface.BUTTON_POSITIVE);
			// Confirming each alert logs exactly one callback line with its number, i + 1, so the
			// three alerts report 1, 2 and 3.
			assertEquals("showAlertWindowCallBack " + (i + 1) + "\n", Games.nativeLog());
		}
	}

	@Test
	public void forcedUpdateDownloadsThePackagesApk() throws Exception {
		// The forced update fetches an apk named after the package, com.im82.famoushero.titan.uc,
		// so that name is served here with three bytes.
		Files.write(new File(ExampleServer.start(), "com.im82.famoushero.titan.uc.apk").toPath(), new byte[] { 1, 2, 3 });
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SplUserDefault.forceUpdateFromStore();
		Games.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

		File apk = new File(Environment.getExternalStorageDirectory(), "SplCard/download/com.im82.famoushero.titan.uc.apk");
		// A saved length of 3 shows the whole file arrived after the confirm.
		Games.await(() -> apk.length() == 3);
	}
}
