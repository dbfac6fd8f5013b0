package com.igaworks.v2.core.util;

import java.util.HashMap;
import java.util.Map;

/**
 * KEYWORDS is a shared, unsynchronized HashMap. An entry put in it changes every later
 * Utils.replaceKeywords result until it is removed.
 */
public class Constants {

	/**
	 * Keyword to value, as Utils.replaceKeywords replaces them.
	 */
	public static final Map<String, Object> KEYWORDS = new HashMap<>();
}
