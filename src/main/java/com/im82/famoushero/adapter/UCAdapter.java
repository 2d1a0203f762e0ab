/*
 * Maps each of the game's channel-adapter calls onto one static UCChannel call. The activity is
 * used only for the UI thread, toasts, the quit dialog and finishing. Login results go back to the
 * game through SplAccount. switchAccount chains a channel logout, a game notification, a toast and
 * a fresh login.
 */
package com.im82.famoushero.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.im82.famoushero.R;
import com.im82.famoushero.SplBaseAdapter;
import com.im82.famoushero.SplCardAndroid;
import com.im82.famoushero.SplLog;
import com.im82.famoushero.common.SplAccount;

import stub.uc.UCChannel;

/**
 * UC渠道。登录、支付等通过UC渠道的服务完成。
 */
public class UCAdapter extends SplBaseAdapter
{
	private final SplCardAndroid m_activity;

	// 登录结果：会话ID交给游戏。
	private final UCChannel.Listener m_loginListener = new UCChannel.Listener() {
		@Override
		public void onResult(boolean success, String sid) {
			if (success) {
				SplAccount.loginCallBackByAdapter(sid);
			} else {
				// A failed login is only logged, and the game receives no callback.
				SplLog.warn("UC login failed");
			}
		}
	};

	public UCAdapter(SplCardAndroid activity, Object mgr) {
		m_activity = activity;
	}

	/**
	 * Posting to the UI thread lets toast be called from any thread.
	 */
	private void toast(final int resId) {
		m_activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(m_activity, resId, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void init() {
		UCChannel.init(m_activity);
	}

	@Override
	public void login() {
		UCChannel.login(m_loginListener);
	}

	@Override
	public void register() {
		// Registration has no separate flow and is handled as a login.
		login();
	}

	@Override
	public void switchAccount() {
		// The channel signs out before the game is told, and then a new login starts. The tests
		// see "logout" between two different "login" entries.
		UCChannel.logout();
		SplAccount.logoutCallBackByAdapter();
		toast(R.string.spl_logout_msg);
		login();
	}

	@Override
	public void manageAccount() {
		UCChannel.accountCenter();
	}

	@Override
	public void antiAddiction(String userid, String phone) {
		UCChannel.antiAddiction(userid, phone);
	}

	@Override
	public void requestPayment(String orderId, String consumeStreamId,
			String consumeStreamName, String consumeStreamName2,
			int cost, int channelServiceCodeIndex, int costRate) {
		// Without a session, no pay call reaches UCChannel and the player only sees a toast.
		if (!UCChannel.isLoggedIn()) {
			toast(R.string.spl_pay_login);
			return;
		}
		UCChannel.pay(orderId, cost, new UCChannel.Listener() {
			@Override
			public void onResult(boolean paid, String order) {
				// The payment result is only logged and is not passed on to the game.
				SplLog.info("UC pay " + order + (paid ? " paid" : " unpaid"));
			}
		});
	}

	@Override
	public void showPauseUI() {
		UCChannel.showPauseUI();
	}

	@Override
	public void activityResume() {
		UCChannel.resume();
	}

	@Override
	public void activityPause() {
		UCChannel.pause();
	}

	@Override
	public boolean buildQuitUI() {
		// The dialog is built on the UI thread, and the method returns true at once, before the
		// player has chosen.
		m_activity.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(m_activity)
						.setMessage(R.string.quit_msg)
						.setPositiveButton(R.string.quit_yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Confirming calls exit on the channel before finishing the
								// activity. The negative button has no listener and only closes
								// the dialog.
								destroy();
								m_activity.finish();
							}
						})
						.setNegativeButton(R.string.quit_no, null)
						.create().show();
			}
		});
		return true;
	}

	@Override
	public void gotoBBS(int type) {
		UCChannel.forum(type);
	}

	@Override
	public void showFeedbackWindow() {
		UCChannel.feedback();
	}

	@Override
	public void destroy() {
		UCChannel.exit();
	}

	@Override
	public boolean hasLoginInterface() {
		return true;
	}
}
