/*
 * All output goes through logMessage, which reads the shared SdkManager instance on every call, so
 * toggling the flag takes effect at once.
 */
package com.igaworks.v2.core.util;

import android.content.Context;
import android.util.Log;

import com.igaworks.v2.core.SdkManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes to android.util.Log while SdkManager.logEnabled is on.
 */
public class Logger {

	/**
	 * The context and qaLog arguments are ignored; only tag, message and priority reach the log.
	 */
	public static void log(Context context, String tag, String message, int priority, boolean qaLog) {
		logMessage(context, tag, message, priority);
	}

	public static void logMessage(Context context, String tag, String message, int priority) {
		if (SdkManager.getInstance().logEnabled) {
			Log.println(priority, tag, message);
		}
	}

	public static void logJson(String tag, JSONObject json, String title) {
		// String.valueOf turns a null object into the text null. A JSONException while pretty
		// printing leaves this compact form in place.
		String text = String.valueOf(json);
		try {
			if (json != null) {
				text = json.toString(2);
			}
		} catch (JSONException e) {
		}
		logMessage(null, tag, title + ": " + text, Log.VERBOSE);
	}
}
