/*
 * Performs one blocking HTTP GET or POST of a JSON payload and returns the status code and body as
 * an Http.Response, with -1 as the code when no status is obtained. For HTTPS it installs a lazily
 * built TLS socket factory and a verifier that delegates to the platform default, updating the
 * security provider first below API 21. Each request carries abx-auth-time and abx-auth-cs headers
 * derived from params and SdkManager.secretKey. computeAuthTime stores a rotated key in
 * SdkManager.authKey, which computeAuthChecksum then reads, so the two must run in that order.
 */
package com.igaworks.v2.core.network;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.igaworks.v2.core.SdkManager;
import com.igaworks.v2.core.common.util.Codec;
import com.igaworks.v2.core.util.Logger;
import com.igaworks.v2.core.util.Utils;

public class UrlConnection {
	private String TAG = "AbxUrlConnection";

	private String url = "";
	private int method;
	private JSONObject params;
	private Context context;
	private int timeout;
	/**
	 * Chooses both the Content-Type and whether the POST body is AES-encrypted.
	 */
	private boolean encrypted;

	public static final int POST = 1;
	public static final int GET = 0;

	/**
	 * Opened fresh by each execute and set back to null in its finally block.
	 */
	private HttpURLConnection connection;
	private HostnameVerifier hostnameVerifier;
	private SSLSocketFactory sslSocketFactory;

	public UrlConnection() {
	}

	public UrlConnection(final Context context, final int method, final String url, final JSONObject params, final int timeout) {
		this.url = url;
		this.method = method;
		this.params = params;
		this.context = context;
		this.timeout = timeout;
		// Encryption is on exactly when a secret key is configured at construction time.
		this.encrypted = !Utils.isEmpty(SdkManager.secretKey);
	}

	public UrlConnection(final Context context, final int method, final String url, final JSONObject params, final int timeout, final boolean encrypted) {
		this.url = url;
		this.method = method;
		this.params = params;
		this.context = context;
		this.timeout = timeout;
		this.encrypted = encrypted;
	}

	public JSONObject getParams() {
		return params;
	}

	public void setParams(JSONObject params) {
		this.params = params;
	}

	public Http.Response execute() {
		String result = "";
		BufferedReader reader = null;
		InputStream is = null;
		OutputStream os = null;
		// Stays -1 unless getResponseCode succeeds; RetryHandler treats -1 as retryable.
		int responseCode = -1;

		try {

			connection = (HttpURLConnection)new URL(this.url).openConnection();

			if(this.method == UrlConnection.GET) {
				connection.setRequestMethod("GET");
			} else {
				connection.setRequestMethod("POST");
			}

			if (SdkManager.getInstance().qaMode) {
				Logger.log(this.context, "Adbrix_QA", "QA서버로 전송합니다. url : " + this.url, Log.VERBOSE, true);
			}
			if(SdkManager.getInstance().jsonLogEnabled) {
				Logger.logJson("Adbrix_QA", this.params, "HTTP POST > Param");
			} else {
				Logger.log(this.context, "Adbrix_QA", TAG + ": HTTP POST > Param: : " + this.params, Log.VERBOSE, true);
			}

			connection.setReadTimeout(this.timeout);
			connection.setConnectTimeout(this.timeout);


			if(this.url.startsWith("https")) {
				if (Build.VERSION.SDK_INT < 21) {
					enableTls12(context);
				}

				((HttpsURLConnection) connection).setHostnameVerifier(getHostnameVerifier());
				((HttpsURLConnection) connection).setSSLSocketFactory(getSocketFactory());
			}

			if(UrlConnection.POST == this.method) {

				String CUSTOM_VERSION_NAME = "1.1.0.5";
				String UserAgent = String.format("IGAWorks/%s (Android %s; U; %s Build/%s)", CUSTOM_VERSION_NAME, SdkManager.getInstance().deviceInfo.getOsVersion(), SdkManager.getInstance().deviceInfo.getModel() ,  Build.ID);
				connection.setRequestProperty("User-Agent", UserAgent);
				if (this.encrypted) {
					connection.setRequestProperty("Content-Type", "multipart/encrypted; charset=utf-8");
				} else {
					connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				}
			}

			connection.setInstanceFollowRedirects(false);

			configureKeepAlive();

			Logger.log(context, "Adbrix_QA", "DSK will be applied", Log.VERBOSE, true);
			// Order matters: computeAuthTime sets SdkManager.authKey, which computeAuthChecksum
			// uses as its AES key. params must be non-null here, even for GET, or the exception
			// ends the request with code -1.
			connection.setRequestProperty("abx-auth-time",computeAuthTime(this.params));
			connection.setRequestProperty("abx-auth-cs", computeAuthChecksum(this.params));

			if(UrlConnection.POST == this.method) {

				connection.setDoInput(true);
				connection.setDoOutput(true);
				connection.setRequestProperty("Accept-Charset", "UTF-8");

				os = connection.getOutputStream();

				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
				if (this.encrypted) {
					// The key is SdkManager.secretKey followed by the suffix appendKey adds.
					writer.write(Utils.aesEncrypt(this.params.toString(), appendKey(SdkManager.secretKey)));
				} else {
					writer.write(this.params.toString());
				}
				writer.flush();
				writer.close();
			}

			responseCode = connection.getResponseCode();

			// The body is read only for exactly 200, so other 2xx codes return an empty body,
			// which RetryHandler still reports as success.
			if (responseCode == HttpURLConnection.HTTP_OK) {
				Logger.log(context, "Adbrix_QA", TAG + ": HTTP POST >> responseCode: " + responseCode, Log.VERBOSE, true);
				Logger.log(context, "Adbrix_QA", TAG + ": HTTP RESULT : SUCCESS", Log.VERBOSE, false);
				is = connection.getInputStream();
				reader = new BufferedReader(new InputStreamReader(is));
				String responseLine = "";
				while ((responseLine = reader.readLine()) != null) {
					result += responseLine;
				}
			} else {
				Logger.log(context, "Adbrix_QA", TAG + ": HTTP POST >> responseCode: " + responseCode, Log.WARN, false);
			}

		} catch (Exception e) {
			Logger.log(context, "Adbrix_QA", "Exception : " + e.getMessage(), Log.WARN, false);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
			// Every stream, including the error stream, is closed before disconnect, and close
			// failures are ignored.
			if (connection != null) {
				if (os != null) {
					try {
						os.close();
					} catch (Exception ignored) {
					}
				}
				if (is != null) {
					try {
						is.close();
					}
					catch (Exception e) {
					}
				}
				try{
					InputStream eis = connection.getErrorStream();
					if(eis != null){
						eis.close();
					}
				} catch(Exception e){
				}
				connection.disconnect();
				connection = null;
			}
		}
		return new Http.Response(responseCode, result);
	}

	private void configureKeepAlive() {
		if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO) {
			System.setProperty("http.keepAlive", "false");
		}
	}

	private HostnameVerifier getHostnameVerifier() {
		// Built once per instance and reused across execute calls.
		if(this.hostnameVerifier == null) {
			hostnameVerifier = new HostnameVerifier() {

				public boolean verify(String hostname, SSLSession session) {
					return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
				}
			};
		}
		return hostnameVerifier;
	}

	private SSLSocketFactory getSocketFactory() {
		// If TLS context setup fails, the field stays null and the next call tries again.
		if(this.sslSocketFactory == null) {
			try {
				final SSLContext sc = SSLContext.getInstance("TLS");
				// Default trust managers validate the server's certificate chain.
				sc.init(null, null, new SecureRandom());
				this.sslSocketFactory = sc.getSocketFactory();
			} catch (final GeneralSecurityException e) {
				Log.e("Adbrix_QA", "JsonHttpsUrlConnection > SSL Error: " + e.getMessage());
			}
		}
		return sslSocketFactory;
	}

	/**
	 * Returns appKey concatenated with Codec.decode of a fixed character array; used as the AES
	 * key for the body and for the checksum payload.
	 */
	private String appendKey(String appKey) {
		char[] KEY = {'K', 'E', 'Y', '_', 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R'};
		return appKey + Codec.decode(String.valueOf(KEY));
	}

	private String computeAuthTime(final JSONObject params) {

		SimpleDateFormat sdfResult = Utils.createUtcDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		SimpleDateFormat sdfHH = Utils.createUtcDateFormat("HH");
		Date reqDate = null;

		// Takes the timestamp from params.common.request_datetime when it is a string in the
		// pattern above; a missing field, a wrong type or a parse failure falls back to the
		// current time.
		try {
			Object requestDatetime = null;
			JSONObject common;
			if (params.has("common") && (common = (JSONObject)params.get("common")) != null
					&& common.has("request_datetime")
					&& (requestDatetime = common.get("request_datetime")) instanceof String) {
				reqDate = sdfResult.parse((String)requestDatetime);
			}

		} catch (final JSONException e) {
			e.printStackTrace();
		} catch (final ParseException e) {
			e.printStackTrace();
		} finally {
			if (reqDate == null) {
				reqDate = new Date();
			}
		}

		final String authTime =  sdfResult.format(reqDate);
		final String HH = sdfHH.format(reqDate);
		// The hour of the request decides where the key is rotated for the checksum.
		final int shift = (117536+(179*Integer.parseInt(HH))) % 32;
		String appKey = appendKey(SdkManager.secretKey);
		// The key must have at least shift characters or substring throws, which ends the request
		// through execute's catch. With shift 25 the first 25 characters move to the end to form
		// authKey; with shift 0 the key is unchanged.
		final String head = appKey.substring(0, shift);
		SdkManager.authKey = appKey.substring(shift, appKey.length()) + head;
		return authTime;
	}

	private String computeAuthChecksum(final JSONObject params){
		String resultStr = "";
		try {
			// AES-encrypts the JSON with the appended key, takes the MD5 hex of that ciphertext,
			// then AES-encrypts the digest with the rotated authKey. Any failure yields an empty
			// header value.
			String payload = Utils.aesEncrypt(params.toString(), appendKey(SdkManager.secretKey));
			payload = Utils.md5Hex(payload);
			resultStr = Utils.aesEncrypt(payload, SdkManager.authKey);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resultStr;
	}

	/**
	 * Called only below API 21. Asks Google Play services to install an updated security provider,
	 * logging and continuing if Play services is missing or needs repair.
	 */
	public static void enableTls12(final Context context) {
		try {
			SSLContext.getInstance("TLSv1.2");
		}catch (final NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		try {
			ProviderInstaller.installIfNeeded(context.getApplicationContext());
		}catch (final GooglePlayServicesRepairableException e1){
			e1.printStackTrace();
		}catch (final GooglePlayServicesNotAvailableException e){
			e.printStackTrace();
		}
	}
}
