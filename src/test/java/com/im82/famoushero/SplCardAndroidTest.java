/*
 * Tests the activity from launch onward. It checks that the manifest selects the UC adapter and
 * that the splash video is the last decor child above the game view. It also covers how a tap or
 * the end of playback removes the video and records that it played, how pause and resume reach the
 * video and UCChannel, the routing of activity results, and the log levels.
 */
package com.im82.famoushero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.im82.famoushero.adapter.UCAdapter;
import com.im82.famoushero.common.SplUserDefault;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.List;

import stub.server.ExampleServer;
import stub.uc.UCChannel;

@RunWith(RobolectricTestRunner.class)
public class SplCardAndroidTest {

	@Test
	public void launchPicksTheManifestChannelAndShowsTheVideoOverTheGame() throws Exception {
		// Draining the log first means the later check sees only lines written by this launch.
		Games.nativeLog();
		SplCardAndroid game = Games.launch();
		ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();

		assertTrue(game.getAdapter() instanceof UCAdapter);
		assertEquals("uc", SplUserDefault.CURRENT_CHANNEL);
		// The native side is told the channel through a "setVender uc" line.
		assertTrue(Games.nativeLog().contains("setVender uc"));
		// The video is the decor view's last child, drawn above the content view that holds the
		// game's GL view.
		assertTrue(decor.getChildAt(decor.getChildCount() - 1) instanceof SplVideoView);
		ViewGroup content = game.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof LuaGLSurfaceView);
		// Step 1 for source uc reaches the stats server asynchronously, so it is awaited rather
		// than checked at once.
		Games.await(() -> ExampleServer.steps.stream().anyMatch(s -> s.endsWith(" 1 uc")));
	}

	/**
	 * Finds the video at the place where launch puts it: the last child of the decor view.
	 */
	private static SplVideoView video(SplCardAndroid game) {
		ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
		return (SplVideoView) decor.getChildAt(decor.getChildCount() - 1);
	}

	/**
	 * Checks every effect of the video finishing. The video is detached and stopped, movieFinish
	 * reaches the native side, VideoPlayed is stored in the SP_FILE_NAME preferences, and step 2
	 * is traced for uc.
	 */
	private static void assertVideoDone(SplCardAndroid game, SplVideoView video) throws Exception {
		assertNull(video.getParent());
		assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());
		assertTrue(Games.nativeLog().contains("movieFinish"));
		assertTrue(game.getSharedPreferences(SplConfig.SP_FILE_NAME, Context.MODE_PRIVATE)
				.getBoolean("VideoPlayed", false));
		assertEquals("true", SplUserDefault.getSPValueForKey("uc_step_2"));
	}

	@Test
	public void aTapOnTheVideoRemovesIt() throws Exception {
		SplCardAndroid game = Games.launch();
		SplVideoView video = video(game);
		// The package here is com.im82.famoushero.titan.uc, so the URI is that package followed by
		// the splash resource id.
		assertEquals("android.resource://com.im82.famoushero.titan.uc/" + R.raw.splash,
				shadowOf(video).getVideoURIString());
		Games.nativeLog();

		// A single ACTION_UP is enough, because SplVideoView reacts to no other action.
		video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));

		assertVideoDone(game, video);
	}

	@Test
	public void theVideoEndingRemovesIt() throws Exception {
		SplCardAndroid game = Games.launch();
		SplVideoView video = video(game);
		Games.nativeLog();

		// Calls the completion listener SplVideoView registered, as if playback had ended. Its
		// code ignores the MediaPlayer argument, so passing null is fine.
		shadowOf(video).getOnCompletionListener().onCompletion(null);

		assertVideoDone(game, video);
	}

	@Test
	public void lifecycleReachesTheVideoAndTheChannel() throws Exception {
		ActivityController<SplCardAndroid> controller = Robolectric.buildActivity(SplCardAndroid.class).setup();
		ShadowVideoView video = shadowOf(video(controller.get()));
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		// Clearing drops the calls made during setup, so only the lifecycle calls below are
		// compared.
		UCChannel.calls.clear();

		controller.pause();
		assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
		controller.stop();
		// The video starts again after restart and resume. The channel saw exactly pause, pauseUI
		// and resume, in that order.
		controller.restart().start().resume();

		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		assertEquals("[pause, pauseUI, resume]", UCChannel.calls.toString());
	}

	@Test
	public void activityResultsGoToTheLoginListenerElseToThePayListener() throws Exception {
		final List<String> got = new ArrayList<String>();
		SplCardAndroid game = Games.launch();
		game.setPayActivityResult((request, result, data) -> got.add("pay " + request));
		// With no login listener set yet, request 1 goes to the pay listener.
		game.onActivityResult(1, 0, new Intent());
		game.setLoginActivityResult((request, result, data) -> got.add("login " + request));
		// Once a login listener is set, request 2 goes to it instead of the pay listener.
		game.onActivityResult(2, 0, new Intent());

		assertEquals("[pay 1, login 2]", got.toString());
	}

	@Test
	public void logLevelsAllReachTheLog() {
		SplLog.debug("d");
		SplLog.info("i");
		SplLog.warn("w");
		SplLog.error("e1", "e2");

		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SplLog");
		// error with two arguments gives two log items, so four calls yield five items.
		assertEquals(5, logs.size());
		assertEquals(Log.DEBUG, logs.get(0).type);
		assertEquals(Log.ERROR, logs.get(4).type);
		// The last item is the second error argument padded with trailing spaces.
		assertEquals("e2               ", logs.get(4).msg);
	}
}
