/*
 * Process-wide SDK state, held in one lazily created instance plus static key and flag fields that
 * other code reads directly. start must run before anything needs the context, keys or device
 * info. Until then getContext and deviceInfo are null and initialized is false.
 */
package com.igaworks.v2.core;

import android.content.Context;
import android.os.Build;

import com.igaworks.v2.core.util.Utils;

/**
 * Holds the SDK's state: its context, keys, flags and device info.
 */
public class SdkManager {

	private static SdkManager instance;

	public static String productKey;
	public static String secretKey;
	public static String authKey;
	public static boolean appKeyInvalid;
	public static boolean skipUpload;
	public static boolean isAffixEnabled;

	public boolean initialized;
	public boolean logEnabled;
	public boolean qaMode;
	public boolean jsonLogEnabled;
	public DeviceInfo deviceInfo;
	public Status status;

	private Context context;

	public enum Status {
		ERROR
	}

	public static class DeviceInfo {

		public String getOsVersion() {
			return Build.VERSION.RELEASE;
		}

		public String getModel() {
			return Build.MODEL;
		}
	}

	/**
	 * Synchronized so two threads calling at first use cannot create two instances.
	 */
	public static synchronized SdkManager getInstance() {
		if (instance == null) {
			instance = new SdkManager();
		}
		return instance;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Starts the SDK: reads the app key and the secret key from the manifest's meta-data.
	 */
	public void start(Context context) {
		// Keeps the application context rather than the caller's, so an activity passed in is not
		// retained. The tests expect getContext to return the application itself.
		this.context = context.getApplicationContext();
		// The tests expect a missing meta-data key to yield an empty string. Repeated calls
		// overwrite both static keys.
		productKey = Utils.getMetaDataValue(this.context, "AdBrixRmAppKey");
		secretKey = Utils.getMetaDataValue(this.context, "AdBrixRmSecretKey");
		deviceInfo = new DeviceInfo();
		initialized = true;
	}
}
