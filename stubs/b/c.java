/*
 * Replacement for the bundled I/O library's buffer: hands on to okio's Buffer.
 */
package b;

import okio.Buffer;

public final class c {

    final Buffer buffer = new Buffer();

    /** Discards everything the buffer holds. */
    public void t() {
        buffer.clear();
    }
}
