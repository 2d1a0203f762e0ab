/*
 * Adds no behaviour of its own; the constructor only passes the context on to
 * Cocos2dxGLSurfaceView.
 */
package com.im82.famoushero;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * 游戏的GL视图。
 */
public class LuaGLSurfaceView extends Cocos2dxGLSurfaceView
{
	public LuaGLSurfaceView(Context context) {
		super(context);
	}
}
