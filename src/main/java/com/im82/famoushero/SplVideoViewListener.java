package com.im82.famoushero;

/**
 * 开场视频的回调接口。
 */
public interface SplVideoViewListener
{
	/**
	 * 点击视频
	 */
	public void onVideoClicked();

	/**
	 * 视频播放结束
	 */
	public void onVideoFinished();
}
