package stub.uc;

import android.app.Activity;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the UC channel's sign-in and billing service, which can't be had here. It has no UI
 * and reaches no server: sign-in makes a session id, sign-out ends it, billing answers unpaid
 * unless a test has called answerPaid(true), and every call is printed and kept in calls.
 */
public final class UCChannel {

	public interface Listener {
		void onResult(boolean success, String data);
	}

	public static final List<String> calls = new CopyOnWriteArrayList<String>();

	private static String s_sessionId;
	private static boolean s_answerPaid;

	private UCChannel() {
	}

	private static void record(String call) {
		System.out.println("UCChannel " + call);
		calls.add(call);
	}

	public static void init(Activity activity) {
		record("init " + activity.getPackageName());
	}

	public static void login(Listener listener) {
		if (s_sessionId == null) {
			s_sessionId = UUID.randomUUID().toString();
		}
		record("login " + s_sessionId);
		listener.onResult(true, s_sessionId);
	}

	public static void logout() {
		record("logout " + s_sessionId);
		s_sessionId = null;
	}

	public static boolean isLoggedIn() {
		return s_sessionId != null;
	}

	public static void accountCenter() {
		record("accountCenter");
	}

	public static void antiAddiction(String userId, String phone) {
		record("antiAddiction " + userId + " " + phone);
	}

	public static void forum(int type) {
		record("forum " + type);
	}

	public static void feedback() {
		record("feedback");
	}

	public static void pay(String orderId, int cost, Listener listener) {
		record("pay " + orderId + " " + cost + (s_answerPaid ? " paid" : " unpaid"));
		listener.onResult(s_answerPaid, orderId);
	}

	/** For tests only: makes billing answer paid. */
	public static void answerPaid(boolean paid) {
		s_answerPaid = paid;
	}

	public static void resume() {
		record("resume");
	}

	public static void pause() {
		record("pause");
	}

	public static void showPauseUI() {
		record("pauseUI");
	}

	public static void exit() {
		record("exit");
		s_sessionId = null;
	}
}
