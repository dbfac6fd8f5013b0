/*
 * Static helpers shared across the SDK. They check the network and SDK setup before backend calls
 * and turn maps and product models into JSONObject payloads with type-tagged values. They also
 * validate keys, format dates in UTC or the local offset, produce MD5 and AES hex strings, and
 * strip tracking parameters from a deep link's launching Intent. Several helpers read SdkManager
 * state (initialized, productKey, isAffixEnabled, logEnabled), so their results depend on that
 * singleton being set up first. Most JSON helpers log and swallow JSONException, returning partial
 * or null results instead of throwing.
 */
package com.igaworks.v2.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import com.igaworks.v2.core.AdBrixRm;
import com.igaworks.v2.core.SdkManager;
import com.igaworks.v2.core.application.SessionManager;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

	/**
	 * Network 상태를 체크합니다.
	 *
	 * @param context
	 * @return boolean 네트워크에 연결되어 있으면 true, 아니면 false를 리턴함
	 */
	synchronized public static boolean isNetworkConnected(Context context) {
		boolean returnValue = false;
		// getActiveNetworkInfo returns null when no network is active, which counts as
		// disconnected. The synchronized modifier locks on the Utils class.
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
		if((activeNetwork !=null) && (activeNetwork.isConnected() == true)) {
			returnValue = true;
		}
		return returnValue;
	}

	public static boolean isEmpty(String target) {
		// Both null and "" count as empty; a string of spaces does not.
		return target == null || target.length() == 0;
	}

	public static boolean isPrimitive(Object value) {
		// Only these six boxed types qualify; Short, Byte, BigDecimal, JSONObject, JSONArray and
		// null all return false.
		return (value instanceof String
				|| value instanceof Boolean
				|| value instanceof Integer
				|| value instanceof Long
				|| value instanceof Double
				|| value instanceof Float);
	}

	public static JSONObject convertMapToJSONObject(Context context, Map<String, Object> datas, String logPrefix) {
		JSONObject eventData = new JSONObject();

		if (datas != null) {
			try {
				for (Iterator<Map.Entry<String, Object>> it = datas.entrySet().iterator(); it.hasNext(); ) {
					Map.Entry<String, Object> entry = it.next();
					String key = entry.getKey();
					Object value = entry.getValue();
					// Non-primitive values, null among them, are logged and skipped rather than
					// failing the whole map, so the result may hold fewer keys than the input.
					if(Utils.isPrimitive(value)) {
						eventData.put(key, value);
					} else {
						Log.w("Adbrix_QA", logPrefix + ": convertMapToJSONObject >> Not supported type. Key: " + key + " must be primitive type: Boolean, String, Number");
					}
				}
			} catch (JSONException je) {
				// A JSONException, such as a NaN or infinite Double, stops the loop; keys put
				// before it stay in the returned object.
				Logger.log(context, "Adbrix_QA", logPrefix + ": Fail to convert CommerceProperties Event Model to JSONObject :" + je.getMessage(), Log.WARN, true);
			}
		}

		return eventData;
	}

	public static JSONObject cloneJSONObject(Context context, JSONObject src){
		if(src == null){
			return null;
		}

		JSONArray keys = null;
		try{
			// names() returns null for an object with no keys, which gives a zero-length names
			// array and an empty copy.
			keys = src.names();
		} catch(ArrayIndexOutOfBoundsException oe){
			Logger.log(context, "Adbrix_QA", "cloneJSONObject ArrayIndexOutOfBoundsException: " + oe.getMessage(), Log.WARN, true);

		}
		int  length = keys != null ? keys.length() : 0;
		String[] names = new String[length];
		for (int i = 0; i < length; i++) {
			names[i] = keys.optString(i);
		}

		JSONObject dst = null;
		try{
			// On a JSONException dst stays null, so callers get null both for a null src and for a
			// failed copy.
			dst = new JSONObject(src, names);
		} catch(JSONException je){
			Logger.log(context, "Adbrix_QA", "cloneJSONObject JSONException: " + je.getMessage(), Log.WARN, true);
		}
		return dst;
	}

	public static boolean isJSONObjectEqual(JSONObject left, JSONObject right){
		// This identity check also returns true when both arguments are null.
		if(left == right){
			return true;
		} else if(left != null && right == null){
			return false;
		} else if(left == null && right != null){
			return false;
		}

		try {
			// Equal key counts, plus every left key being present in right, means both objects
			// hold the same key set.
			if (left.length() != right.length()) {
				return false;
			}

			Iterator<String> leftIterator = left.keys();
			while (leftIterator.hasNext()) {
				String key = leftIterator.next();
				if (!right.has(key)) {
					return false;
				}
				Object leftObject = left.get(key);
				Object rightObject = right.get(key);

				// Values must have exactly the same class, so Integer 1 and Long 1 compare as
				// unequal.
				if(leftObject.getClass().equals(rightObject.getClass()) == false){
					return false;
				}

				// Nested objects are compared recursively. Arrays are compared by their serialized
				// text, so element order matters.
				if(leftObject.getClass() == JSONObject.class){
					if(isJSONObjectEqual((JSONObject)leftObject, (JSONObject)rightObject) == false){
						return false;
					}
				} else if(leftObject.getClass() == JSONArray.class){
					if(leftObject.toString().equals(rightObject.toString()) == false){
						return false;
					}
				} else {
					if (leftObject.equals(rightObject) == false) {
						return false;
					}
				}
			}
		} catch (JSONException e){
			// Any lookup failure counts as not equal.
			return false;
		}

		return true;
	}

	public static String toLowerKey(String instanceKey) {
		if(Utils.isEmpty(instanceKey)){
			// Null or empty keys become the shared default instance name before lowercasing, e.g.
			// "MyApp" -> "myapp", null -> "default_instance".
			instanceKey = "default_instance";
		}
		return instanceKey.toLowerCase();
	}

	public static String formatIsoTimestamp(long time){
		// The literal 'Z' suffix is correct only because the zone is forced to GMT below, e.g.
		// time 0 gives "1970-01-01T00:00:00.000Z". The fixed locale keeps the output independent
		// of the device locale.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.KOREA);
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
		return sdf.format(new Date(time));
	}

	public static SimpleDateFormat createUtcDateFormat(String dateFormatPattern) {
		// Each call builds a new formatter; SimpleDateFormat is not thread-safe, so share the
		// result only within one thread.
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormatPattern, Locale.KOREA);
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
		return sdf;
	}

	public static boolean canConnectBackend(Context context) {
		// This overload also requires the SDK to be initialized.
		return canConnectBackend(context, true);
	}

	public static boolean canConnectBackend(Context context, boolean isCheckHasInit) {

		boolean result = true;

		// A null context throws instead of returning false.
		if(context == null) throw new IllegalStateException("ConnectBackend: Can not use null context!");

		// Checks run in this order, and only the first one that fails is logged: network
		// connectivity, then the initialized flag (skipped when isCheckHasInit is false), then a
		// non-empty productKey.
		if(Utils.isNetworkConnected(context) == false) {
			Log.e("Adbrix_QA", "canConnectBackend :: Network Connection is not online");
			result = false;
		} else if(isCheckHasInit && !SdkManager.getInstance().initialized) {
			Log.e("Adbrix_QA", "canConnectBackend :: cannot use :: SDK is not initialized yet");
			result = false;
		} else if(Utils.isEmpty(SdkManager.getInstance().productKey)) {
			Log.e("Adbrix_QA", "canConnectBackend :: cannot use :: " + "SDK is not initialized");
			result = false;
		}

		return result;
	}

	public static Object nullToJSONNull(Object input){
		// Lets a Java null be stored as JSON null; JSONObject.put with a null value removes the
		// key instead.
		return input == null? JSONObject.NULL: input;
	}

	public static String md5(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// Hashes the text's bytes in the platform default charset into 32 lowercase hex
			// characters. If MD5 is unavailable, the input is returned unchanged; a null text
			// throws.
			md.update(text.getBytes());
			byte [] bArray = md.digest();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < bArray.length; i++) {
				// The & 0xFF mask turns each signed byte into 0..255, so -1 prints as "ff" rather
				// than a negative number.
				sb.append(String.format("%02x", bArray[i] & 0xFF));
			}
			text = sb.toString();
		} catch (NoSuchAlgorithmException ne) {
			Log.w("Adbrix_QA", "md5 error: " + ne.getMessage());
		}
		return text;
	}

	/**
	 * 딥링크 추출 메소드
	 */
	public static Uri parseDeepLinkUri(Activity activity){

		// Without an Activity, an Intent or a data URI there is no deep link, so null is returned.
		if(activity == null || activity.getIntent() == null || activity.getIntent().getData() == null) {
			return null;
		}

		// The data is decoded first, then any '#' is re-encoded as %23, so text after it stays in
		// the query instead of splitting off as a fragment.
		Uri uri = Uri.parse(Uri.decode(activity.getIntent().getData().toString()));
		Log.d("Adbrix_QA","URI : " + uri.toString());
		if(uri.toString().indexOf('#') != -1){
			uri = Uri.parse(uri.toString().replaceAll("\\#","%23"));
		}

		// The tracking parameters are cut out of this decoded copy of the Intent's data string,
		// not out of uri.
		String rebuiltDataString = Uri.decode(activity.getIntent().getDataString());

		if (uri != null && uri.isHierarchical()) {

			if(uri.getQueryParameter("abx_tid") != null){
				String adbrixTidParam = "abx_tid" +"="+uri.getQueryParameter("abx_tid");

				String replaceValue = "";
				if(uri.getQuery().length() == adbrixTidParam.length()){
					replaceValue = "?"+adbrixTidParam;
				}else if(rebuiltDataString != null && rebuiltDataString.length()-adbrixTidParam.length() == rebuiltDataString.indexOf(adbrixTidParam)){
					replaceValue = "&"+adbrixTidParam;
				}else{
					replaceValue = adbrixTidParam+"&";
				}

				if(!Utils.isEmpty(rebuiltDataString)){
					// Pattern.quote makes the text match literally, and replaceFirst removes only
					// its first occurrence.
					rebuiltDataString = rebuiltDataString.replaceFirst(Pattern.quote(replaceValue),"");
				}
			} else {
				Log.d("Adbrix_QA", "abx_tid doesn't exist");
			}

			if(uri.getQueryParameter("abx_tracker_id") != null){
				// Removes abx_tracker_id the same way from the already-trimmed string, while the
				// whole-query test still measures the query of the original uri.
				String adbrixTrackerID = "abx_tracker_id" +"="+uri.getQueryParameter("abx_tracker_id");

				String replaceValue = "";
				if(uri.getQuery().length() == adbrixTrackerID.length()){
					replaceValue = "?"+adbrixTrackerID;
				}else if(rebuiltDataString != null && rebuiltDataString.length()-adbrixTrackerID.length() == rebuiltDataString.indexOf(adbrixTrackerID)){
					replaceValue = "&"+adbrixTrackerID;
				}else{
					replaceValue = adbrixTrackerID+"&";
				}

				if(!Utils.isEmpty(rebuiltDataString)){
					rebuiltDataString = rebuiltDataString.replaceFirst(Pattern.quote(replaceValue),"");
				}
			} else {
				Log.d("Adbrix_QA", "abx_tracker_id doesn't exist");
			}

			Uri cleanedUri = Uri.parse(rebuiltDataString);

			// The session is told of a deep link when either tracking parameter is present, or
			// when the URI starts with the https host built from the product key. Otherwise only
			// an error is logged.
			if(!(uri.getQueryParameter("abx_tid") != null || uri.getQueryParameter("abx_tracker_id") != null) &&
					!(uri.toString().toLowerCase().startsWith("https://"+SdkManager.productKey.toLowerCase()+".adtouch.adbrix.io"))) {
				Log.e("Adbrix_QA", "Check Adbrix Parameters :: Cannot send Event. There is no Deeplink information!");
			}else{
				SessionManager.getInstance().onDeeplinkReceived();
			}
			// The Intent's data is replaced with the trimmed URI, while the untrimmed uri is
			// returned to the caller.
			activity.getIntent().setData(cleanedUri);
		}
		// Non-hierarchical URIs such as mailto: are returned without trimming or session
		// notification.
		return uri;
	}

	public static void setLogEnabled(boolean flag){
		SdkManager.getInstance().logEnabled = flag;
	}

	public enum AffixType {
		PREFIX,
		SUFFIX,
	}

	public static JSONObject convertJSONWithAffix(JSONObject target, AffixType type) {

		// When affixing is off, target is returned as it is: the same object, or null.
		if(SdkManager.isAffixEnabled) {
			JSONObject result = new JSONObject();

			try {
				if (target != null) {

					for (Iterator<String> it = target.keys(); it.hasNext(); ) {

						String key = it.next();
						Object value = target.get(key);

						// Each non-null value becomes a string tagged with a type letter: s for
						// String and other types, b for Boolean, l for Integer and Long, d for
						// Double and Float. Null and JSON null stay JSON null.
						if (value != null && value != JSONObject.NULL) {

							StringBuilder postfix = new StringBuilder();

							if (value instanceof String) {
								postfix.append("s");
							} else if (value instanceof Boolean) {
								postfix.append("b");
							} else if (value instanceof Integer) {
								postfix.append("l");
							} else if (value instanceof Long) {
								postfix.append("l");
							} else if (value instanceof Double) {
								postfix.append("d");
							} else if (value instanceof Float) {
								postfix.append("d");
							} else {
								postfix.append("s");
							}

							// PREFIX puts the tag first and SUFFIX puts it last, e.g. Integer 1200
							// becomes "l_1200" or "1200_l", and "red" becomes "s_red" or "red_s".
							if (AffixType.PREFIX == type) {
								postfix.append("_").append(String.valueOf(target.get(key)));
							} else {
								postfix.insert(0, "_");
								postfix.insert(0, String.valueOf(target.get(key)));
							}

							result.put(key, postfix.toString());
						} else {
							result.put(key, JSONObject.NULL);
						}
					}
				}
			} catch (JSONException e) {
				// After a JSONException the partly filled result is still returned.
				e.printStackTrace();
			}

			return result;
		} else {

			return target;
		}
	}

	/**
	 * Adds each item of eventItems, suffix-tagged, to an "abx:items" array on eventProps, creating
	 * eventProps when it is null. The passed-in eventProps is modified and returned.
	 */
	public static JSONObject appendCommerceItems(JSONArray eventItems, JSONObject eventProps) {

		if(eventProps == null) {
			eventProps = new JSONObject();
		}

		try {
			JSONArray items = new JSONArray();

			if (eventItems != null && eventItems.length() > 0) {

				int index = 0;
				int size = eventItems.length();
				for (; index < size; index++) {
					JSONObject item = eventItems.getJSONObject(index);

					// getJSONObject throws for an element that is not an object, which ends the
					// loop through the catch below.
					if (item != null) {

						items.put(convertJSONWithAffix(eventItems.getJSONObject(index), AffixType.SUFFIX));
					}
				}
			}

			// If we have final values as 0, we should return null
			if(items.length() == 0) {

				// When no items are added, the whole eventProps is discarded, including any
				// properties the caller passed in.
				eventProps = null;
			} else {

				eventProps.put("abx:items", items);
			}

		} catch (JSONException e) {
			// After a JSONException, eventProps is returned as built so far.
			e.printStackTrace();
		}

		return eventProps;
	}

	public static JSONArray buildCommerceProductsJSON(List<AdBrixRm.CommerceProductModel> products) throws JSONException {

		Log.d("Adbrix_QA", "products size ::" + (products != null ? products.size() : 0));

		JSONArray jsonArray = new JSONArray();
		if (products != null) {
			int numberOfProducts = products.size();
			for (int i = 0; i < numberOfProducts; i++) {

				// Only the first ten list positions are processed; null models still use up a
				// position. Reaching the cap is logged.
				if (i == 10) {
					Log.d("Adbrix_QA", "The number of products can not exceed the limited number. number : " + products.size());
					return jsonArray;
				}

				AdBrixRm.CommerceProductModel model = products.get(i);

				if (model != null) {
					JSONObject jsonObj;

					if(model.getAttrs() == null) {

						jsonObj = new JSONObject();
					} else {

						// When the model has attrs, the abx: fields are written into the object
						// that getAttrs returns.
						jsonObj = model.getAttrs();
					}

					// Each product gets a random item id on every call, so building the same list
					// twice gives different ids.
					jsonObj.put("abx:item_id", UUID.randomUUID().toString());
					jsonObj.put("abx:product_id", model.getProductID());
					jsonObj.put("abx:product_name", model.getProductName());
					jsonObj.put("abx:price", model.getPrice());
					jsonObj.put("abx:quantity", model.getQuantity());
					jsonObj.put("abx:discount", model.getDiscount());
					// Sales is (price - discount) * quantity, e.g. price 10000, discount 1000 and
					// quantity 2 give 18000.
					jsonObj.put("abx:sales", (model.getPrice() - model.getDiscount()) * model.getQuantity());

					if (model.getCurrency() != null) {
						jsonObj.put("abx:currency", model.getCurrency().toString());
					}

					if (model.getCategory() != null) {
						int idx = 0;
						// Categories become numbered keys starting at 1, in list order, e.g.
						// ["a","b"] -> abx:category1, abx:category2. A failed put is skipped
						// silently.
						for (Iterator it = (model.getCategory().categoriesLinkedList).iterator(); it.hasNext(); ) {
							Object obj = it.next();
							idx++;
							try {
								jsonObj.put("abx:category" + idx, Utils.nullToJSONNull(obj));
							} catch (Exception e) {
							}
						}
					}

					jsonArray.put(jsonObj);
				}
			}
		}

		return jsonArray;
	}

	public static String formatUtcDate(String pattern) {
		// Uses the default locale, unlike createUtcDateFormat, and formats the current time in
		// UTC.
		SimpleDateFormat sdfUTC = new SimpleDateFormat(pattern);
		sdfUTC.setTimeZone(TimeZone.getTimeZone("GMT+0"));
		Date utcDate = new Date();
		return sdfUTC.format(utcDate);
	}

	public static String formatLocalDate(String pattern) {
		// Builds the device's current offset as text like "GMT+0900" and uses it as a fixed-offset
		// zone. The given pattern is then applied to the current time in that zone.
		String format = "'GMT'Z";
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
		String localTimezoneName = sdf.format(System.currentTimeMillis());
		sdf = new SimpleDateFormat(pattern);
		sdf.setTimeZone(TimeZone.getTimeZone(localTimezoneName));
		return sdf.format(new Date());
	}

	public static String replaceKeywords(String value) {

		// Null or empty input returns "" rather than null.
		String replaced = "";
		if(!isEmpty(value)) {

			Set<String> keywords = Constants.KEYWORDS.keySet();
			if(keywords != null) {

				replaced = value;
				for(String word : keywords) {

					// Each key of Constants.KEYWORDS is replaced literally by its value, one after
					// another in the map's iteration order. A value inserted earlier can therefore
					// be rewritten by a later keyword.
					replaced = replaced.replace(word, String.valueOf(Constants.KEYWORDS.get(word)));
				}
			}
		}

		return replaced;
	}

	public static boolean isValidKey(String key) {
		String standard = "[a-z0-9_]";
		boolean result = false;

		if(!isEmpty(key)) {
			// Only lowercase ASCII letters, digits and underscore pass, and null or "" fail before
			// the regex, e.g. "item_1" passes and "Item-1" fails.
			result = Pattern.matches("^[a-z0-9_]*$", key);
		}

		if(result) {

			Log.i("Adbrix_QA", String.format("Validation REGEX CHECK :: '%s' SUCC", key));
		} else {

			Log.w("Adbrix_QA", String.format("Validation REGEX CHECK :: '%s' Invalid key >> Key can use %s, so remove this key", key, standard));
		}

		return result;
	}

	public static String getJSONValue(String data, String key){
		try {
			JSONObject obj = new JSONObject(data);
			// A missing key, a JSON null value, an empty key or unparseable data all give null.
			// Other values are stringified, e.g. {"a":5} with key "a" gives "5".
			if(!isEmpty(key) && !obj.isNull(key)){
				return String.valueOf(obj.get(key));
			}else{
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String getMetaDataValue(Context context, String key) {
		try {
			// Reads a manifest meta-data value. It returns "" when the metadata or the key is
			// missing, and null only when the app's own package cannot be found. Values are
			// stringified, so numeric entries come back as text.
			ApplicationInfo adbrixAi = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (adbrixAi == null){
				Log.d("Adbrix_QA", "AdBrixRm >> AndroidManifest.xml cannot find (cannot find package)/" + context.getPackageName());
				return "";
			} else if (adbrixAi.metaData == null){
				Log.d("Adbrix_QA", "AdBrixRm SDK can not find meta-data tags required. Please check that meta-data tag is in the application tag.");
				return "";
			} else if (adbrixAi.metaData.containsKey(key)) {
				return String.valueOf(adbrixAi.metaData.get(key));
			} else {
				Log.d("Adbrix_QA", "AdBrixRm >> AndroidManifest.xml setting Error : Check AndroidManifest.xml file -> Missing AdBrixRmAppKey or SecretKey meta tag");
				return "";
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String md5Upper(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(text.getBytes());
			byte [] bArray = md.digest();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < bArray.length; i++) {
				// Same digest as md5, but written as uppercase hex.
				sb.append(String.format("%02X", bArray[i] & 0xFF));
			}
			text = sb.toString();
		} catch (NoSuchAlgorithmException ne) {
			Log.w("Adbrix_QA", "md5 error: " + ne.getMessage());
		}
		return text;
	}

	public static String md5Hex(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(text.getBytes());
			byte [] bArray = md.digest();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < bArray.length; i++) {
				sb.append(String.format("%02X", bArray[i] & 0xFF));
			}
			// The digest is written in uppercase and then lowercased, so the result matches md5's
			// output.
			text = sb.toString().toLowerCase();
		} catch (NoSuchAlgorithmException ne) {
			Log.w("Adbrix_QA", "md5 error: " + ne.getMessage());
		}
		return text;
	}

	public static String aesEncrypt(String plainText, String secretKey) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// The first 16 characters of secretKey form the IV and all of its bytes form the key.
		// secretKey must therefore be at least 16 characters, and its byte length must be a valid
		// AES key size (16, 24 or 32), or this call throws.
		IvParameterSpec iv = new IvParameterSpec(secretKey.substring(0, 16).getBytes());
		SecretKeySpec skeySpec = new SecretKeySpec(secretKey.getBytes(), "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
		// plainText is encoded with the platform default charset.
		byte[] encrypted = cipher.doFinal(plainText.getBytes());
		StringBuffer buf = null;
		String mAesToken = null;
		if(encrypted != null && encrypted.length != 0) {
			buf = new StringBuffer(encrypted.length * 2);

			for (int i = 0; i < encrypted.length; i++) {
				// Prefixing "0" and keeping the last two characters pads each byte to two
				// lowercase hex digits, e.g. 0x0a gives "0a".
				String strByte = "0" + Integer.toHexString(encrypted[i] & 0xff);
				buf.append(strByte.substring(strByte.length() - 2));
			}

			mAesToken = buf.toString();
		}

		// Null only when doFinal returns no bytes. With PKCS5 padding the output is at least one
		// 16-byte block, so the result is normally at least 32 hex characters.
		return mAesToken;
	}
}
