/*
 * Static wrappers over Android Log that print only when the call's level is at least logLevel; the
 * default Integer.MAX_VALUE hides all output until logLevel is lowered.
 */
package com.dianping.base.push.pushservice;

import android.util.Log;

public class PushLog {
	public static int logLevel = Integer.MAX_VALUE;

	/**
	 * Used only by logError; the other methods take their tag as name.
	 */
	private static String logTag = "dppush";

	//调试输出，级别：低
	public static void debug(String name, String content) {
		if (Log.DEBUG >= logLevel) {
			Log.d(name, content);
		}
	}

	//信息输出，级别：中
	public static void info(String name, String content) {
		if (Log.INFO >= logLevel) {
			Log.i(name, content);
		}
	}

	//错误输出，级别：高
	public static void error(String name, String content) {
		if (Log.ERROR >= logLevel) {
			Log.e(name, content);
		}
	}

	//错误输出，级别：高
	public static void logError(String content) {
		if (Log.ERROR >= logLevel) {
			Log.e(logTag, content);
		}
	}
}
