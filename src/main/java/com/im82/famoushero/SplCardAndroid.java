/*
 * Hosts the Cocos2d-x Lua game as the main activity and ties in the channel SDK adapter,
 * analytics, an intro video and an embedded WebView. onCreate initialises the account, payment and
 * user-default helpers. It then reads "adapter_name" from the activity's meta-data to build the
 * adapter and record the channel, and on Honeycomb and later lays a video view over the window's
 * decor view. Resume, pause and stop are forwarded to the video and the adapter when they exist.
 * removeVideoView tears the video down, calls back into Lua and stores a played flag. Helpers hop
 * onto the UI thread to show or remove the WebView and to toggle keep-screen-on, and
 * onActivityResult routes results to a registered login or payment listener.
 */
package com.im82.famoushero;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.im82.famoushero.common.SplAccount;
import com.im82.famoushero.common.SplDataTalk;
import com.im82.famoushero.common.SplPaymentImpl;
import com.im82.famoushero.common.SplUserDefault;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class SplCardAndroid extends Cocos2dxActivity implements SplVideoViewListener
{
	// 屏幕视图。
    private ViewGroup m_viewGroup;
    
    // 登录和支付结果回调接口
    private LoginActivityResult m_loginResult;
    /**
     * Consulted only when m_loginResult is null; see onActivityResult.
     */
    private PayActivityResult m_payResult;
    
    // 嵌入式WebView处理类。
    private SplWebViewHandler m_webViewHandler;
    
    // 渠道接口
    private SplBaseAdapter m_adapter;
    
    // GLSurfaceView.
    private Cocos2dxGLSurfaceView m_gameView;
    
    /**
     * Stays null below Honeycomb and becomes null again after removeVideoView, which is why each
     * lifecycle method checks it first.
     */
    private SplVideoView m_videoView;
    
    /**
     * Read from preferences only on Honeycomb and later; in the shown code its only use is to
     * decide whether removeVideoView still needs to write the flag.
     */
    private boolean m_hasPlayed;
    
    private final String PLAYED_KEY = "VideoPlayed";
    
    static {
        // The static block runs when the class loads, before onCreate, so the native Lua engine is
        // loaded before any Cocos2d-x code calls into it.
        System.loadLibrary("cocos2dlua"); 
    }

    /**
     * 登录结果回调
     * @param lsn  监听器
     */
    public void setLoginActivityResult(final LoginActivityResult lsn)
    {
    	m_loginResult = lsn;
    }
    
    /**
     * 支付结果回调
     * @param lsn  监听器
     */
    public void setPayActivityResult(final PayActivityResult lsn)
    {
    	m_payResult = lsn;
    }
    
    /**
     * 初始化渠道、数据统计和开场视频。
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

    	super.onCreate(savedInstanceState);

    	// The decor view is the parent for the video and WebView overlays, so they are drawn above
    	// the game view.
    	m_viewGroup = (ViewGroup) getWindow().getDecorView();
		
        m_webViewHandler = new SplWebViewHandler(this);
        
        SplAccount.init(this);
        SplPaymentImpl.init(this);
        SplUserDefault.init(this);
        try { 
            PackageManager pm = getPackageManager();
    		ActivityInfo info = pm.getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
    		if (info != null && info.metaData != null
    				&& info.metaData.containsKey("adapter_name")) {   
    			String apName = info.metaData.getString("adapter_name");
    			if (apName != null) {
    				// May return null for an unknown or broken channel, so init() and every later
    				// adapter call is guarded.
    				m_adapter = SplBaseAdapter.getAdapterForType(this, apName, "");
    				// The channel name is recorded even when adapter creation failed, so analytics
    				// still report the configured channel.
    				SplUserDefault.setChannel(apName);
    				if (null != m_adapter) {
    					m_adapter.init();
    				}
    			}
    		}
        } catch (Exception e) {
        	// A missing component or bad meta-data only leaves m_adapter null; startup carries on
        	// without a channel adapter.
        	e.printStackTrace();
        }
        
        // 调用数据流统计
        SplDataTalk.traceStep(SplUserDefault.CURRENT_CHANNEL, SplDataTalk.STEP_LAUNCH);
        
        SharedPreferences sp = getSharedPreferences(SplConfig.SP_FILE_NAME, Context.MODE_PRIVATE);       
        // Below Honeycomb no video is created, so removeVideoView never runs; the flash step is
        // traced here instead so the analytics sequence stays complete.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            m_hasPlayed = sp.getBoolean(PLAYED_KEY, false);
            m_videoView = new SplVideoView(this);
            m_videoView.setVideoViewListener(this);
            m_viewGroup.addView(m_videoView);
            m_videoView.setAbove();
        } else {
        	SplDataTalk.traceStep(SplUserDefault.CURRENT_CHANNEL, SplDataTalk.STEP_FLASH);
        }
        
        // 初始化数据统计
        SplDataTalk.initDataTalking(this, "YOUR_DATATALK_APP_ID", SplUserDefault.CURRENT_CHANNEL);
    }

    @Override
    public void onResume() {
        super.onResume();
        
        if (null != m_videoView) {
            // Exceptions from the video player are swallowed so a media failure cannot block
            // resuming the game or notifying the adapter.
            try {
                m_videoView.start();
            } catch (Exception e) {
            }
        }
        
        if (null != m_adapter) {
    		m_adapter.activityResume();
    	}
    }

    @Override
    public void onPause() {
        super.onPause();
        
        if (null != m_videoView) {
            try {
                m_videoView.pause();
            } catch (Exception e) {
            }
        }
        
        if (null != m_adapter) {
    		m_adapter.activityPause();
    	}
    }
    
    @Override
    public void onStop(){
    	super.onStop();
    	    	
    	if (null != m_adapter) {
    		// onStop, not onPause, triggers the adapter's pause UI, so it appears only when the
    		// activity is fully hidden.
    		m_adapter.showPauseUI();
    	}
    }

    @Override
    public void onDestroy(){
    	super.onDestroy();

    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    	// Only one listener gets each result: the login listener wins whenever it is set, and the
    	// payment listener is reached only when no login listener is registered.
    	if (m_loginResult != null) {
    		m_loginResult.onLogin(requestCode, resultCode, data);
    	} else if (m_payResult != null) {
    		m_payResult.onPay(requestCode, resultCode, data);
    	}
    	super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
    	// Kept in a field so removeWebViewContent can return touch focus to the game view.
    	m_gameView = new LuaGLSurfaceView(this);
        return m_gameView;
    }
    
    protected ViewGroup getMyViewGroup() {
    	return m_viewGroup;
    }
    
    // 登录和支付结果回调类
    public interface LoginActivityResult {
		public void onLogin(int requestCode, int resultCode, Intent data);
    }
    public interface PayActivityResult {
    	public void onPay(int requestCode, int resultCode, Intent data);
    }
    
    
    /**
     * 加载WebView显示的内容。
     * 
     * @param x 起始x坐标。
     * @param y 起始y坐标。
     * @param width 宽度。
     * @param height 高度。
     * @param content 显示内容。
     * @return 返回嵌入式WebView。
     * 
     */
    public WebView loadWebViewContent(final int x, final int y, final int width, final int height, final String content) {
    	// Only the attach is posted to the UI thread, while setShapeParams and
    	// displayWebViewContent below run at once on the calling thread; the parent check keeps
    	// the container from being added twice.
    	runOnUiThread(new Runnable() {
			public void run() {
				if (m_webViewHandler.getWebViewContainer().getParent() != m_viewGroup) {
					m_viewGroup.addView(m_webViewHandler.getWebViewContainer());
		    	}
			}
    	});
    	m_webViewHandler.setShapeParams(x, y, width, height, content);
    	m_webViewHandler.displayWebViewContent();
		return m_webViewHandler.getWebView();
    }
    
    /**
     * 删除已加载的WebView。
     * 
     */
    public void removeWebViewContent() {
    	// Content is removed on the calling thread, and the posted block then gives focus back to
    	// the game view and detaches the container only if it is still attached to the decor view.
    	m_webViewHandler.removeWebViewContent();
    	runOnUiThread(new Runnable() {
			public void run() {
		    	m_gameView.requestFocusFromTouch();
		    	m_gameView.setFocusable(true);
		    	if (m_webViewHandler.getWebViewContainer().getParent() == m_viewGroup) {
		    		m_viewGroup.removeView(m_webViewHandler.getWebViewContainer());
		    	}
			}
    	});
    }
    
    public SplBaseAdapter getAdapter() {
    	return m_adapter;
    }
    
    /**
     * 保持屏幕亮着。
     * 
     */
    public void keepScreenOn() {
    	// Window flags must change on the UI thread, so this may be called from the GL thread and
    	// the change is posted.
    	runOnUiThread(new Runnable() {
			public void run() {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		});
    }
    
    /**
     * 关闭屏幕常亮。
     * 
     */
    public void keepScreenOff() {
    	runOnUiThread(new Runnable() {
			public void run() {
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		});
    }

	@Override
	public void onVideoClicked() {
		// A tap and natural completion both end the video the same way.
		removeVideoView();
	}

	@Override
	public void onVideoFinished() {
		removeVideoView();
	}

	public void removeVideoView() {
		SplDataTalk.traceStep(SplUserDefault.CURRENT_CHANNEL, SplDataTalk.STEP_FLASH);
        // Must run while m_videoView is non-null; the field is cleared just below, so this method
        // has to run at most once per video.
        m_videoView.stop();
        m_viewGroup.removeView(m_videoView);
        m_videoView = null;
        
        // 调用lua
        SplUserDefault.movieFinishCallback();
        
        if (!m_hasPlayed) {
            SharedPreferences sp = getSharedPreferences(SplConfig.SP_FILE_NAME, Context.MODE_PRIVATE);
            // commit() writes synchronously, so the played flag is on disk before the method
            // returns.
            sp.edit().putBoolean(PLAYED_KEY, true).commit();
        }
	}
}
