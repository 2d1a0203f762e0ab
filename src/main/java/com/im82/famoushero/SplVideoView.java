/*
 * Plays the splash video from the app's own raw resources and reports two events through one
 * optional listener: playback reaching its end and a finger lifted on the view. The listener can
 * be set after construction; an event that comes while none is set is dropped.
 */
package com.im82.famoushero;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.VideoView;

/**
 * 开场视频，播放本包的 res/raw/splash。点击或播放结束时通知监听器。
 */
public class SplVideoView extends VideoView
{
	private SplVideoViewListener m_listener;

	public SplVideoView(Context context) {
		super(context);
		setVideoURI(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.splash));
		setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (null != m_listener) {
					m_listener.onVideoFinished();
				}
			}
		});
	}

	public void setVideoViewListener(SplVideoViewListener listener) {
		m_listener = listener;
	}

	/**
	 * 视频显示在游戏的GL视图之上。
	 */
	public void setAbove() {
		setZOrderMediaOverlay(true);
	}

	public void stop() {
		stopPlayback();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && null != m_listener) {
			m_listener.onVideoClicked();
		}
		// Every touch is consumed, so taps never reach views underneath. Only ACTION_UP notifies
		// the listener, so one tap fires once.
		return true;
	}
}
