/*
 * Thin wrapper over android.util.Log that writes each varargs string as a separate entry under one
 * tag, with the padding string appended. info, warn and error log only when LogLevel is at or
 * below their own level; with LogLevel at LogLevelAll, all of them pass.
 */
package com.im82.famoushero;

import android.util.Log;

public class SplLog {

	// local log level
	private static final int LogLevelAll = 0;
	private static final int LogLevelDebug = 10;
	private static final int LogLevelInfo = 20;
	private static final int LogLevelWarn = 30;
	private static final int LogLevelError = 40;

	private static int LogLevel = LogLevelAll;

	// TAG using for log
	private static final String LOG_TAG = "SplLog";
	
	// spaces appended to every log message
	private static final String CONTENT_PRE = "               ";

	/**
	 * Unlike the other methods, debug has no LogLevel check and always logs.
	 */
	public static void debug(String... con) {
		for(String content : con) {
			Log.d(LOG_TAG, content + CONTENT_PRE);	
		}	
	}

	public static void info(String... con) {
		if (LogLevel <= LogLevelInfo) {
			for(String content : con) {
				Log.i(LOG_TAG, content + CONTENT_PRE);
			}	
		}
	}

	public static void warn(String... con) {
		if (LogLevel <= LogLevelWarn) {
			for(String content : con) {
				Log.w(LOG_TAG, content + CONTENT_PRE);
			}	
		}
	}

	public static void error(String... con) {
		if (LogLevel <= LogLevelError) {
			for(String content : con) {
				Log.e(LOG_TAG, content + CONTENT_PRE);
			}	
		}
	}
}
