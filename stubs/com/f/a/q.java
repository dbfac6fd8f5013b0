/*
 * Replacement for the bundled HTTP library's URL type: hands on to okhttp's HttpUrl.
 */
package com.f.a;

import okhttp3.HttpUrl;

public final class q {

    private final HttpUrl url;

    public q(String url) {
        this.url = HttpUrl.get(url);
    }

    /** The default port of a scheme: 80 for http, 443 for https, -1 for any other. */
    public static int a(String scheme) {
        return HttpUrl.defaultPort(scheme);
    }

    public String c() {
        return url.scheme();
    }

    public String g() {
        return url.host();
    }

    public int h() {
        return url.port();
    }
}
