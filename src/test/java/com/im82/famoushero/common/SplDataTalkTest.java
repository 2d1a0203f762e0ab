/*
 * Checks two paths out of SplDataTalk. One is the step reports that reach ExampleServer, where
 * each steps entry reads "guid step source". The other is the analytics calls passed on to the
 * TalkingData classes, which record each one in TalkingDataGA.calls.
 */
package com.im82.famoushero.common;

import static org.junit.Assert.assertEquals;

import com.im82.famoushero.Games;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stub.server.ExampleServer;

@RunWith(RobolectricTestRunner.class)
public class SplDataTalkTest {

	private static long received(String stepAndSource) {
		// Counts the entries ending in " step source", whatever their guid.
		return ExampleServer.steps.stream().filter(s -> s.endsWith(" " + stepAndSource)).count();
	}

	@Test
	public void aStepIsReportedOncePerChannel() throws Exception {
		Games.launch();
		String guid = SplUserDefault.getDeviceId();
		SplDataTalk.traceStep("qa", SplDataTalk.STEP_ENTERGAME);
		// The qa_step_4 flag is set at once, while the server entry arrives later and is awaited.
		assertEquals("true", SplUserDefault.getSPValueForKey("qa_step_4"));
		Games.await(() -> ExampleServer.steps.contains(guid + " 4 qa"));

		SplDataTalk.traceStep("qa", SplDataTalk.STEP_ENTERGAME);
		SplDataTalk.traceStep("qa", SplDataTalk.STEP_GUIDE);
		Games.await(() -> received("10 qa") == 1);
		// Once step 10 is in, step 4 still counts one, so the repeated trace of step 4 for qa sent
		// nothing.
		assertEquals(1, received("4 qa"));
	}

	@Test
	public void analyticsReachTheService() throws Exception {
		// Cleared before launch, so the init made during startup becomes the first expected entry.
		TalkingDataGA.calls.clear();
		Games.launch();
		SplDataTalk.setAccount("acc");
		SplDataTalk.setAccountName("hero");
		SplDataTalk.setAccountType(TDGAAccount.AccountType.REGISTERED);
		SplDataTalk.setLevel(3);
		SplDataTalk.setGender(TDGAAccount.Gender.MALE);
		SplDataTalk.setAge(20);
		SplDataTalk.setGameServer("s1");
		SplDataTalk.onBegin("m1");
		SplDataTalk.onCompleted("m1");
		SplDataTalk.onFailed("m2", "dead");
		SplDataTalk.onPurchase("gem", 2, 6.0);
		SplDataTalk.onUse("gem", 1);

		assertEquals(Arrays.asList("init YOUR_DATATALK_APP_ID uc", "setAccount acc", "acc accountName hero",
				"acc accountType REGISTERED", "acc level 3", "acc gender MALE", "acc age 20", "acc gameServer s1",
				"mission begin m1", "mission completed m1", "mission failed m2 dead", "purchase gem 2 6.0", "use gem 1"),
				TalkingDataGA.calls);
	}
}
