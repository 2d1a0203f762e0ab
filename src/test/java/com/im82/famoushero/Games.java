/*
 * Shared helpers for the Robolectric tests. launch starts ExampleServer before building the
 * activity, so reports sent during startup have a server to reach. press and await idle the main
 * looper so that work posted to the UI thread runs before the test checks its effects.
 */
package com.im82.famoushero;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import stub.server.ExampleServer;

/** Starts the game as Android does, and reads what the native stand-in and the servers saw. */
public final class Games {

	private Games() {
	}

	/** SplCardAndroid through the manifest: created, started and resumed, with the servers up. */
	public static SplCardAndroid launch() throws Exception {
		ExampleServer.start();
		return Robolectric.setupActivity(SplCardAndroid.class);
	}

	/** The lines the native stand-in has printed since the last call. */
	public static String nativeLog() throws Exception {
		// The path comes from the COCOS2DLUA_LOG environment variable. A missing file reads as an
		// empty string, and deleting the file afterwards makes the next call return only newer
		// lines.
		Path log = Paths.get(System.getenv("COCOS2DLUA_LOG"));
		String lines = Files.exists(log) ? new String(Files.readAllBytes(log), StandardCharsets.UTF_8) : "";
		Files.deleteIfExists(log);
		return lines;
	}

	/** Presses a button of the dialog, as the player does. */
	public static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Idling runs whatever the click posted, such as dialog listeners and runOnUiThread work.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void await(Callable<Boolean> condition) throws Exception {
		// 200 tries of 50 ms give the ten-second limit. Idling after each sleep lets callbacks
		// posted in the meantime run before the next check.
		for (int i = 0; i < 200 && !condition.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The final check fails the test if the condition still does not hold after the last try.
		assertTrue(condition.call());
	}
}
