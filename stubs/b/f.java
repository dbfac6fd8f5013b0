/*
 * Replacement for the bundled I/O library's byte string: hands on to okio's ByteString.
 */
package b;

import okio.ByteString;

public final class f {

    private final ByteString byteString;

    private f(ByteString byteString) {
        this.byteString = byteString;
    }

    public static f a(byte[] bytes) {
        return new f(ByteString.of(bytes));
    }

    /** Lowercase hex of the bytes. */
    public String d() {
        return byteString.hex();
    }

    public byte[] g() {
        return byteString.toByteArray();
    }
}
