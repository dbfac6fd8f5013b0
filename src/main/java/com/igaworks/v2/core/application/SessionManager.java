package com.igaworks.v2.core.application;

public class SessionManager {

	private static SessionManager instance;

	/**
	 * True once this session was opened by a deep link.
	 */
	public boolean openedByDeeplink;

	public static synchronized SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}

	/**
	 * Only ever set to true here; tests clear the field by assigning it directly.
	 */
	public void onDeeplinkReceived() {
		openedByDeeplink = true;
	}
}
