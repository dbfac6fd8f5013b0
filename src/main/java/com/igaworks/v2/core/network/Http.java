/*
 * Pairs an HTTP status code with the response body text.
 */
package com.igaworks.v2.core.network;

public class Http {

	public static class Response {
		public final int code;
		public final String body;

		public Response(int code, String body) {
			this.code = code;
			this.body = body;
		}
	}
}
