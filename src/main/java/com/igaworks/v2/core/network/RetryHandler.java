/*
 * Sends one request through UrlConnection.execute, retries it on a fixed back-off schedule, and
 * reports the outcome once to a Callback. The loop runs on the calling thread and blocks it with
 * Thread.sleep between attempts. The status code sorts each attempt into success (2xx), retry (-1,
 * 404, 5xx) or immediate failure (any other code). Before each retry, request_datetime inside
 * params.common is refreshed, so the auth headers UrlConnection derives from it follow the retry
 * time.
 */
package com.igaworks.v2.core.network;

import android.util.Log;

import com.igaworks.v2.core.SdkManager;
import com.igaworks.v2.core.util.Logger;
import com.igaworks.v2.core.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class RetryHandler {

	/**
	 * May be null; every callback below is guarded, so a null listener just means the outcome is
	 * dropped.
	 */
	Callback listener;

	/**
	 * Multipliers of delayUnit, indexed by attempt number, whose 12 entries also cap the attempt
	 * count. With the default unit, a failure on attempt 0 waits 10000 ms and one on attempt 4
	 * waits 340000 ms.
	 */
	private static final int[] delays = new int[] {1, 1, 5, 8, 34, 55, 13, 21, 89, 144, 233, 1597 };

	private int delayUnit = 10000;
	private int maxRetryTime = delays.length;

	public interface Callback {

		void onSuccess(String body);

		void onFailure();

	}

	public RetryHandler(Callback listener) {
		this.listener = listener;
	}

	public RetryHandler setDelayUnit(int delayUnit) {
		this.delayUnit = delayUnit;
		return this;
	}

	/**
	 * Values outside 1..12 are only logged and leave the previous value in place.
	 */
	public RetryHandler setMaxRetryTime(int maxRetryTime) {
		if (maxRetryTime <= delays.length && maxRetryTime >= 1) {
			this.maxRetryTime = maxRetryTime;
		} else {
			Log.d("Adbrix_QA", "Invalid maxRetryTime");
		}
		return this;
	}

	public void send(UrlConnection urlConnection) {
		for (int i = 0; i < delays.length; i++) {
			// With maxRetryTime = 3, attempts 0..3 run and onFailure fires at i = 4. With the
			// default of 12 this never triggers, and the loop falls through to the final
			// onFailure.
			if (i > maxRetryTime) {
				if (listener != null) {
					listener.onFailure();
				}
				return;
			}
			if (i > 0) {
				try {
					JSONObject obj = urlConnection.getParams();
					if (obj != null && obj.has("common")) {
						JSONObject objCommon = obj.getJSONObject("common");
						if (objCommon != null && objCommon.has("request_datetime")) {
							objCommon.put("request_datetime", Utils.formatIsoTimestamp(System.currentTimeMillis()));
							obj.put("common", objCommon);
							urlConnection.setParams(obj);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			Http.Response response = urlConnection.execute();
			if (200 <= response.code && response.code < 300) {
				if (listener != null) {
					listener.onSuccess(response.body);
				}
				return;
			} else if (response.code == -1 || response.code == 404 || response.code >= 500 && response.code < 600) {
				SdkManager.getInstance().status = SdkManager.Status.ERROR;
				backoff(i);
			} else {
				// Any other status ends without retry, including 3xx because UrlConnection does
				// not follow redirects; 400 also flags the app key invalid and sets skipUpload.
				if( response.code == 400){
					SdkManager.appKeyInvalid = true;
					SdkManager.skipUpload = true;
					SdkManager.getInstance().status = SdkManager.Status.ERROR;
					Logger.logMessage(SdkManager.getInstance().getContext(), "Adbrix_QA", "Warning!! :: Appkey is not valid.", Log.INFO);
				}
				Logger.log(SdkManager.getInstance().getContext(), "Adbrix_QA", "Broken connection to AdBrixRm. Skip retry uploading events", Log.VERBOSE, true);
				if (listener != null) {
					listener.onFailure();
				}
				return;
			}
		}
		if (listener != null) {
			listener.onFailure();
		}
	}

	private void backoff(int tryCount) {
		sleepFor(tryCount);
	}

	private void sleepFor(int tryCount) {
		try {
			// Interruption is swallowed, so an interrupted wait just moves on to the next attempt.
			Thread.sleep(delays[tryCount] * delayUnit);
		} catch (InterruptedException ie) {
			// no-op
		}
	}
}
