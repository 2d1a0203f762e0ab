/*
 * Tests the UC channel adapter through SplAccount and SplBaseAdapter, checking what reaches
 * UCChannel.calls, the native log and the saved step flags. Each test starts from a fresh launch
 * with its startup traces wiped, so the assertions see only the test's own calls.
 */
package com.im82.famoushero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.im82.famoushero.adapter.UCAdapter;
import com.im82.famoushero.common.SplAccount;
import com.im82.famoushero.common.SplUserDefault;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.uc.UCChannel;

@RunWith(RobolectricTestRunner.class)
public class SplBaseAdapterTest {

	private SplCardAndroid game;

	@Before
	public void launch() throws Exception {
		game = Games.launch();
		// destroy records "exit" in UCChannel.calls, and the clear below removes that entry too,
		// so every test starts with an empty list.
		game.getAdapter().destroy();
		UCChannel.calls.clear();
		// This call only drains the log file of startup lines, and its result is ignored.
		Games.nativeLog();
	}

	@Test
	public void adapterForTypeIsTheChannelsClassOrNull() {
		// Only "uc" maps to an adapter; an unknown name and SplConfig.TYPE_A8 both give null.
		assertTrue(SplBaseAdapter.getAdapterForType(game, "uc", "") instanceof UCAdapter);
		assertNull(SplBaseAdapter.getAdapterForType(game, "nochannel", ""));
		assertNull(SplBaseAdapter.getAdapterForType(game, SplConfig.TYPE_A8, ""));
	}

	@Test
	public void loginTracesStepFiveOnceAndHandsTheSessionToTheGame() throws Exception {
		SplAccount.callLogin();

		// The login entry has the form "login <sid>", and the session id cut from it must reappear
		// in the game's loginCallBack line.
		String sid = UCChannel.calls.get(0).substring("login ".length());
		assertTrue(Games.nativeLog().contains("loginCallBack " + sid));
		// The uc_step_5 preference is set when step 5 is traced for channel uc.
		assertEquals("true", SplUserDefault.getSPValueForKey("uc_step_5"));
	}

	@Test
	public void switchSignsOutTellsTheGameAndSignsInAgain() throws Exception {
		SplAccount.callLogin();
		SplAccount.callSwitch();

		// Index 0 is the first login, 1 the logout and 2 the second login, in the order
		// switchAccount issues them.
		assertEquals("logout", UCChannel.calls.get(1).split(" ")[0]);
		String log = Games.nativeLog();
		assertTrue(log.contains("logoutCallBack"));
		assertEquals(game.getString(R.string.spl_logout_msg), ShadowToast.getTextOfLatestToast());
		String second = UCChannel.calls.get(2);
		// The second login must carry a different session id than the first.
		assertTrue(second.startsWith("login ") && !second.equals(UCChannel.calls.get(0)));
		assertTrue(log.contains("loginCallBack " + second.substring(6)));
	}

	@Test
	public void accountCallsReachTheChannel() {
		assertTrue(SplAccount.hasLoginInterface());
		SplAccount.callRegister();
		SplAccount.callManageAccount();
		SplAccount.callAntiAddiction("hero", "13800000000");
		SplAccount.callBBS(3);
		SplAccount.callFeedback();

		assertTrue(UCChannel.calls.get(0).startsWith("login "));
		// register appears as the login at index 0, and the other four calls follow in call order
		// with their arguments.
		assertEquals("[accountCenter, antiAddiction hero 13800000000, forum 3, feedback]",
				UCChannel.calls.subList(1, 5).toString());
	}

	@Test
	public void channelResultsReachTheGame() throws Exception {
		SplAccount.loginCallBackByAdapter("token-1");
		SplAccount.logoutCallBackByAdapter();

		assertEquals(1, SplAccount.getCurrentServerIdByAdapter());
		assertEquals("server 1", SplAccount.getCurrentServerNameByAdapter());
		// startsWith requires both callbacks to be the first log lines, in the order they were
		// called.
		assertTrue(Games.nativeLog().startsWith("loginCallBack token-1\nlogoutCallBack\n"));
	}

	@Test
	public void paymentNeedsSignInAndIsUnpaid() {
		SplBaseAdapter adapter = game.getAdapter();
		// Before any login the payment stops at the sign-in toast, so UCChannel.calls stays empty.
		adapter.requestPayment("order-1", "1", "gem", "gem", 600, 0, 10);
		assertEquals(game.getString(R.string.spl_pay_login), ShadowToast.getTextOfLatestToast());
		assertTrue(UCChannel.calls.isEmpty());

		SplAccount.callLogin();
		adapter.requestPayment("order-2", "1", "gem", "gem", 600, 0, 10);
		// Index 0 is the login. The pay entry carries the order, the cost and the result, which is
		// unpaid here.
		assertEquals("pay order-2 600 unpaid", UCChannel.calls.get(1));
	}

	@Test
	public void quitDialogDestroysTheChannelAndClosesTheGame() {
		// buildQuitUI returns true while the dialog is only shown, before any choice is made.
		assertTrue(game.getAdapter().buildQuitUI());

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.quit_msg), shadowOf(dialog).getMessage().toString());
		assertEquals(game.getString(R.string.quit_no), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		assertFalse(game.isFinishing());
		// Pressing the positive button runs destroy, recorded as exit, and then finishes the
		// activity.
		Games.press(dialog, DialogInterface.BUTTON_POSITIVE);

		assertEquals("[exit]", UCChannel.calls.toString());
		assertTrue(game.isFinishing());
	}
}
