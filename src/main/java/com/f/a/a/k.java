package com.f.a.a;

import java.io.Closeable;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.Socket;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okio.Buffer;
import okio.ByteString;
import okio.Source;

/**
 * Junk drawer of utility methods.
 */
public final class k {

    /**
     * Shared zero-length arrays, so callers need not allocate empty ones.
     */
    public static final byte[] a = new byte[0];
    public static final String[] b_4 = new String[0];

    /**
     * A cheap and type-safe constant for the UTF-8 Charset.
     */
    public static final Charset c = Charset.forName("UTF-8");

    /**
     * OR-ing offset and count is negative if either is. Comparing arrayLength - offset with count
     * avoids overflow in offset + count. Example: length 10, offset 8 and count 3 throws, because
     * only 2 elements remain.
     */
    public static void a(long arrayLength, long offset, long count) {
        if ((offset | count) < 0 || offset > arrayLength || arrayLength - offset < count) {
            throw new ArrayIndexOutOfBoundsException();
        }
    }

    /**
     * Equality that accepts null: two nulls are equal, but null and non-null are not.
     */
    public static boolean a(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Closes 'closeable', ignoring any checked exceptions. Does nothing if 'closeable' is null.
     *
     * @param closeable the closable
     */
    public static void a(Closeable closeable) {
        // Unchecked exceptions still propagate; only checked exceptions are swallowed.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Closes 'socket', ignoring any exceptions. Does nothing if 'socket' is null.
     *
     * @param socket the socket
     */
    public static void a(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (AssertionError e) {
                if (!a(e)) throw e;
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Closes {@code a} and {@code b}. If either close fails, this completes
     * attempting to close both, and then throws the first exception.
     */
    public static void a(Closeable a, Closeable b) throws IOException {
        // Both close() calls always run, and only the first failure is rethrown.
        Throwable thrown = null;

        try {
            a.close();
        } catch (Throwable e) {
            thrown = e;
        }

        try {
            b.close();
        } catch (Throwable e) {
            if (thrown == null) thrown = e;
        }

        if (thrown == null) return;
        if (thrown instanceof IOException) throw (IOException) thrown;
        if (thrown instanceof RuntimeException) throw (RuntimeException) thrown;
        if (thrown instanceof Error) throw (Error) thrown;
        // Anything else is a checked non-IOException, so it is wrapped to be thrown unchecked.
        throw new AssertionError(thrown);
    }

    /**
     * Attempts to exhaust {@code source}, returning true if successful. This is useful when reading
     * a complete source is helpful, such as when doing so completes a cache body or frees a socket
     * connection for reuse.
     */
    public static boolean a(Source source, int timeout, TimeUnit timeUnit) {
        // Same as b, but an IOException yields false instead of propagating.
        try {
            return b(source, timeout, timeUnit);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Attempts to exhaust {@code source}, returning true if successful. This is useful when reading
     * a complete source is helpful, such as when doing so completes a cache body or frees a socket
     * connection for reuse.
     */
    public static boolean b(Source source, int timeout, TimeUnit timeUnit) throws IOException {
        long now = System.nanoTime();
        // With a deadline, originalDuration is the time from now until it; otherwise
        // Long.MAX_VALUE marks that none was set. The smaller of it and the timeout is applied.
        long originalDuration = source.timeout().hasDeadline()
                                ? source.timeout().deadlineNanoTime() - now
                                : Long.MAX_VALUE;
        source.timeout().deadlineNanoTime(now + Math.min(originalDuration, timeUnit.toNanos(timeout)));
        try {

            Buffer skipBuffer = new Buffer();
            // Reads at most 2048 per call until read() returns -1.
            while (source.read(skipBuffer, 2048) != -1) {
                skipBuffer.clear();
            }
            return true; /* Success! The source has been exhausted. */
        } catch (InterruptedIOException e) {
            return false; /* We ran out of time before exhausting the source. */
        } finally {
            // Restores the earlier deadline, or clears it if there was none, so the caller's source
            // is left as it was found.
            if (originalDuration == Long.MAX_VALUE) {
                source.timeout().clearDeadline();
            } else {
                source.timeout().deadlineNanoTime(now + originalDuration);
            }
        }
    }

    /**
     * Hashes the UTF-8 bytes of the string with MD5 and returns the encoded digest.
     */
    public static String a(String inputStringToBeConverted) {
        try {
            // Every Java platform must support MD5 and UTF-8, so the catch only turns an
            // unreachable case into an error. A null input throws NullPointerException.
            return ByteString.of(MessageDigest.getInstance("MD5").digest(inputStringToBeConverted.getBytes("UTF-8"))).hex();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    public static ByteString a(ByteString s) {
        try {
            // SHA-1 is likewise required on every Java platform.
            return ByteString.of(MessageDigest.getInstance("SHA-1").digest(s.toByteArray()));
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }

    public static <T> List<T> a(List<T> list) {
        // The list is copied first, so later changes to the given list do not show through.
        return Collections.unmodifiableList(new ArrayList<>(list));
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> a(T... elements) {
        // The array is cloned, so later writes to the caller's array do not show through.
        return Collections.unmodifiableList(Arrays.asList(elements.clone()));
    }

    public static <K, V> Map<K, V> a(Map<K, V> map) {
        // LinkedHashMap keeps the given map's iteration order in the copy.
        return Collections.unmodifiableMap(new LinkedHashMap<>(map));
    }

    public static ThreadFactory a(final String name, final boolean daemon) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                // Every thread from this factory gets the same name.
                Thread result = new Thread(runnable, name);
                result.setDaemon(daemon);
                return result;
            }
        };
    }

    /**
     * Keeps the elements of first that also occur in second, in the order of first.
     */
    public static <T> T[] a(Class<T> arrayType, T[] first, T[] second) {
        List<T> result = intersect(first, second);
        return result.toArray((T[]) Array.newInstance(arrayType, result.size()));
    }

    /**
     * Nested scan costing first.length times second.length. The break adds at most one match for
     * each element of first, so duplicates in first remain; for example, [x, x] against [x] gives
     * [x, x]. A null element in first throws NullPointerException.
     */
    private static <T> List<T> intersect(T[] first, T[] second) {
        List<T> result = new ArrayList<>();
        for (T a : first) {
            for (T b : second) {
                if (a.equals(b)) {
                    result.add(b);
                    break;
                }
            }
        }
        return result;
    }

    public static String a(HttpUrl url) {
        // Adds ":" and the port only when it differs from the scheme's default port.
        return url.port() != HttpUrl.defaultPort(url.scheme())
               ? url.host() + ":" + url.port()
               : url.host();
    }

    public static boolean a(AssertionError e) {
        // Matches only an error that has a cause and whose message contains "getsockname failed".
        return e.getCause() != null && e.getMessage() != null
                && e.getMessage().contains("getsockname failed");
    }
}
