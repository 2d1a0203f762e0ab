/*
 * Tests SplDownloadTask against ExampleServer, whose start returns the folder it serves files
 * from. A full download lands in SplCard/download on external storage, posts a notification and
 * offers to install. A file already there offers reinstall or a fresh download. A missing file, a
 * short body or absent storage leaves nothing saved.
 */
package com.im82.famoushero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.sun.net.httpserver.HttpContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import stub.server.ExampleServer;

@RunWith(RobolectricTestRunner.class)
public class SplDownloadTaskTest {

	private SplCardAndroid game;
	private File saved;

	@Before
	public void launch() throws Exception {
		game = Games.launch();
		// Each test puts a 5000-byte new.apk into the served folder.
		Files.write(new File(ExampleServer.start(), "new.apk").toPath(), new byte[5000]);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		saved = new File(Environment.getExternalStorageDirectory(), "SplCard/download/new.apk");
	}

	private AlertDialog download(String file) throws Exception {
		// Resetting first means the wait below can only succeed on the dialog this download opens.
		ShadowAlertDialog.reset();
		new SplDownloadTask(game).execute(file);
		Games.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void aServedApkIsSavedAndOfferedForInstall() throws Exception {
		AlertDialog dialog = download("new.apk");

		// A saved length of 5000 shows the whole body was written.
		assertEquals(5000, saved.length());
		assertEquals(game.getString(R.string.down_install), shadowOf(dialog).getMessage().toString());
		Notification done = shadowOf((NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		assertEquals(game.getString(R.string.down_task_end), done.tickerText.toString());
		// The notification's content intent opens the saved file for installation.
		Intent install = shadowOf(done.contentIntent).getSavedIntent();
		assertEquals(Uri.fromFile(saved), install.getData());
		assertTrue(game.isFinishing());

		Games.press(dialog, DialogInterface.BUTTON_POSITIVE);
		// The positive button starts an activity whose data is the saved file's URI.
		assertEquals(Uri.fromFile(saved), shadowOf(game).getNextStartedActivity().getData());
	}

	@Test
	public void aFileAlreadyThereOffersInstallOrDownloadAgain() throws Exception {
		saved.getParentFile().mkdirs();
		// A one-byte file already at the target makes the task offer a reinstall instead of
		// downloading.
		Files.write(saved.toPath(), new byte[1]);
		AlertDialog dialog = download("new.apk");

		assertEquals(game.getString(R.string.reinstall), shadowOf(dialog).getMessage().toString());
		assertEquals(game.getString(R.string.cancel_in), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		Games.press(dialog, DialogInterface.BUTTON_NEUTRAL);
		// The neutral button downloads again, replacing the one-byte file with the full 5000
		// bytes.
		Games.await(() -> saved.length() == 5000);
	}

	@Test
	public void nothingIsSavedWithoutTheWholeFileOrAnSdcard() throws Exception {
		// missing.apk is not served, and get blocks until the task has ended.
		new SplDownloadTask(game).execute("missing.apk").get();
		// This context declares 5000 bytes but sends only 2000, so the download ends short.
		HttpContext cut = ExampleServer.server.createContext("/android/new.apk", exchange -> {
			exchange.sendResponseHeaders(200, 5000);
			exchange.getResponseBody().write(new byte[2000]);
			exchange.close();
		});
		int result = new SplDownloadTask(game).execute("new.apk").get();
		// The context is removed at once because the server is shared with the other tests.
		ExampleServer.server.removeContext(cut);
		// A short body gives a result of 0 and leaves no file behind.
		assertEquals(0, result);
		assertFalse(saved.exists());
		// With the storage removed, nothing is saved even though the full file is served.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		new SplDownloadTask(game).execute("new.apk").get();

		assertFalse(new File(saved.getParentFile(), "missing.apk").exists());
		assertFalse(saved.exists());
	}
}
