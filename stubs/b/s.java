/*
 * Replacement for the bundled I/O library's source: hands on to an okio Source.
 */
package b;

import java.io.IOException;

import okio.Source;

public final class s {

    private final Source source;
    private final t timeout;

    public s(Source source) {
        this.source = source;
        this.timeout = new t(source.timeout());
    }

    /** Reads up to byteCount bytes into sink; returns how many, or -1 at the end. */
    public long a(c sink, long byteCount) throws IOException {
        return source.read(sink.buffer, byteCount);
    }

    public t a() {
        return timeout;
    }
}
