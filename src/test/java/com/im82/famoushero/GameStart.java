/*
 * Launches the activity under Robolectric and waits until the stats server holds at least one
 * step. It then prints the decor view's children, the first content child, the adapter class and
 * all received steps. Its only check is that wait, so it fails only when no step arrives in time.
 */
package com.im82.famoushero;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.ExampleServer;

/**
 * Starts the game as Android does (mvn test -Dtest=GameStart) and prints what the player then
 * has: the views on the decor view, the channel adapter and the steps the stats server received.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	@Test
	public void start() throws Exception {
		SplCardAndroid game = Games.launch();
		// Steps reach ExampleServer later than launch returns, so printing without this wait could
		// show an empty list.
		Games.await(() -> !ExampleServer.steps.isEmpty());

		ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
		System.out.println("== " + game.getString(R.string.app_name) + " started");
		for (int i = 0; i < decor.getChildCount(); i++) {
			System.out.println("decor view " + i + ": " + decor.getChildAt(i).getClass().getName());
		}
		ViewGroup content = game.findViewById(android.R.id.content);
		System.out.println("game view: " + content.getChildAt(0).getClass().getName());
		System.out.println("channel adapter: " + game.getAdapter().getClass().getName());
		System.out.println("steps at the stats server (guid step source): " + ExampleServer.steps);
	}
}
