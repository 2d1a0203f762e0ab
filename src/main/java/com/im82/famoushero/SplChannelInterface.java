/*
 * Lists the operations every channel adapter provides: SDK setup, login and account actions,
 * anti-addiction checks, payment requests, lifecycle hooks, the quit dialog, forum and feedback,
 * and teardown. SplCardAndroid calls init() after construction, and calls activityResume,
 * activityPause and showPauseUI from its onResume, onPause and onStop.
 */
package com.im82.famoushero;

public interface SplChannelInterface
{
	
	/**
	 * 初始化
	 */
	public void init();
	
	/**
	 * 登录
	 */
	public void login();
	
	/**
	 * 注册
	 */
	public void register();
	
	/**
	 * 切换账号
	 */
	public void switchAccount();
	
	/**
	 * 管理帐号
	 */
	public void manageAccount();
	
	/**
	 * 防沉迷
	 */
	public void antiAddiction(String userid, String phone);
	
	/**
	 * 购买
	 */
	public void requestPayment(String orderId, String consumeStreamId,
                               String consumeStreamName, String consumeStreamName2,
                               int cost, int channelServiceCodeIndex,
                               int costRate);
	
	/**
	 * 切入后台 
	 */
	public void showPauseUI(); 
	
	/**
	 * 回到前台
	 */
	public void activityResume();
	
	/**
	 * 页面不在最前
	 */
	public void activityPause();
	
	/**
	 * 退出对话框
	 */
	public boolean buildQuitUI();

	/**
	 * 进入论坛
	 */
	public void gotoBBS(int type);

	/**
	 * 显示投诉反馈界面
	 */
	public void showFeedbackWindow();
	
	/**
	 * 结束
	 */
	public void destroy();
	
	/**
	 * 是否有登录框
	 */
	public boolean hasLoginInterface();
}
