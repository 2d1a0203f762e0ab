/*
 * Owns one FrameLayout and one WebView for its whole life. setShapeParams stores the frame and
 * URL, and displayWebViewContent reads them, so it must be called after. Neither display nor
 * remove touches the views directly, so callers need not be on the UI thread.
 */
package com.im82.famoushero;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * 嵌入式WebView处理类。容器由 SplCardAndroid 加到屏幕视图上，WebView 按坐标和大小放在容器里。
 */
public class SplWebViewHandler
{
	private final SplCardAndroid m_activity;
	private final FrameLayout m_container;
	private final WebView m_webView;

	private int m_x, m_y, m_width, m_height;
	private String m_content;

	public SplWebViewHandler(SplCardAndroid activity) {
		m_activity = activity;
		m_container = new FrameLayout(activity);
		m_webView = new WebView(activity);
	}

	public ViewGroup getWebViewContainer() {
		return m_container;
	}

	public WebView getWebView() {
		return m_webView;
	}

	public void setShapeParams(int x, int y, int width, int height, String content) {
		m_x = x;
		m_y = y;
		m_width = width;
		m_height = height;
		m_content = content;
	}

	/**
	 * 在UI线程中按位置和大小显示WebView，并加载内容。
	 */
	public void displayWebViewContent() {
		final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(m_width, m_height);
		params.leftMargin = m_x;
		params.topMargin = m_y;
		// The URL and layout params are captured now, so the posted runnable uses the values set
		// at call time even if setShapeParams runs again before the runnable does.
		final String content = m_content;
		m_activity.runOnUiThread(new Runnable() {
			public void run() {
				// Only the first display adds the WebView; later calls just move and resize it,
				// because adding a view that already has a parent throws.
				if (m_webView.getParent() == null) {
					m_container.addView(m_webView, params);
				} else {
					m_webView.setLayoutParams(params);
				}
				m_webView.loadUrl(content);
				m_webView.requestFocus();
			}
		});
	}

	/**
	 * 在UI线程中停止加载并移除WebView。
	 */
	public void removeWebViewContent() {
		m_activity.runOnUiThread(new Runnable() {
			public void run() {
				m_webView.stopLoading();
				m_container.removeView(m_webView);
			}
		});
	}
}
