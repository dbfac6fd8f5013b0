/*
 * Each test drives static overloads of k with its own inputs and checks the results, thrown
 * exceptions or side effects. The inputs are closeables and sockets that throw on close, okio
 * Sources with and without deadlines, hash inputs, collections and arrays, numeric ranges, a
 * thread factory and okhttp URLs.
 */
package com.f.a.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okio.ByteString;
import okio.Okio;
import okio.Source;

public class kTest {

    @Test
    public void closingHelpers() throws Exception {
        // The test expects a null and an IOException from close to pass without error, while the
        // unchecked IllegalStateException must reach the caller.
        k.a((Closeable) null);
        k.a((Closeable) () -> {
            throw new IOException("ignored");
        });
        assertThrows(IllegalStateException.class, () -> k.a((Closeable) () -> {
            throw new IllegalStateException();
        }));

        k.a((Socket) null);
        k.a(new Socket() {
            public synchronized void close() throws IOException {
                throw new IOException("ignored");
            }
        });
        // This message together with an IOException cause is the case the next checks accept. The
        // same message with no cause is not accepted, and another message with that cause must
        // come back as the very same error object.
        AssertionError getsockname = new AssertionError("getsockname failed", new IOException());
        k.a(new Socket() {
            public synchronized void close() {
                throw getsockname;
            }
        });
        assertTrue(k.a(getsockname));
        assertFalse(k.a(new AssertionError("getsockname failed")));
        AssertionError other = new AssertionError("other", new IOException());
        assertSame(other, assertThrows(AssertionError.class, () -> k.a(new Socket() {
            public synchronized void close() {
                throw other;
            }
        })));

        // Both lambdas must run in order even though the first throws, and the first exception,
        // not the second, must surface.
        List<String> closed = new ArrayList<>();
        IOException first = assertThrows(IOException.class, () -> k.a(() -> {
            closed.add("a");
            throw new IOException("first");
        }, () -> {
            closed.add("b");
            throw new IllegalStateException("second");
        }));
        assertEquals("first", first.getMessage());
        assertEquals(List.of("a", "b"), closed);
    }

    @Test
    public void discardingReadsToTheEndAndRestoresTheDeadline() throws Exception {
        // 5000 zero bytes under a one-minute deadline. The checks expect every byte consumed and
        // the original deadline back in place afterwards.
        InputStream data = new ByteArrayInputStream(new byte[5000]);
        Source source = Okio.source(data);
        source.timeout().deadlineNanoTime(System.nanoTime() + TimeUnit.MINUTES.toNanos(1));
        long deadline = source.timeout().deadlineNanoTime();
        assertTrue(k.b(source, 1, TimeUnit.SECONDS));
        assertEquals(0, data.available());
        assertEquals(deadline, source.timeout().deadlineNanoTime());

        Source withoutDeadline = Okio.source(new ByteArrayInputStream(new byte[10]));
        // A source with no deadline must still have none afterwards.
        assertTrue(k.a(withoutDeadline, 1, TimeUnit.SECONDS));
        assertFalse(withoutDeadline.timeout().hasDeadline());

        // Each bulk read sleeps 20 ms and returns one byte, so the stream never ends. A 100 ms
        // limit must therefore give false and leave no deadline behind.
        InputStream endless = new InputStream() {
            public int read() {
                return 0;
            }

            public int read(byte[] bytes, int offset, int count) throws IOException {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                return 1;
            }
        };
        Source slow = Okio.source(endless);
        assertFalse(k.a(slow, 100, TimeUnit.MILLISECONDS));
        assertFalse(slow.timeout().hasDeadline());
    }

    @Test
    public void hashes() {
        // The expected values are 32 and 40 hex digits long. The first equals UtilsTest's md5Hex
        // result for the same input.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", k.a("abc"));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d",
                k.a(ByteString.of("abc".getBytes(StandardCharsets.UTF_8))).hex());
    }

    @Test
    public void collectionsChecksAndThreads() {
        List<String> list = new ArrayList<>(List.of("a"));
        // Each copy is checked after its source changes, so it must not track the original. The
        // list copy must also reject adds.
        List<String> listCopy = k.a(list);
        list.add("b");
        assertEquals(List.of("a"), listCopy);
        assertThrows(UnsupportedOperationException.class, () -> listCopy.add("c"));
        String[] array = {"x", "y"};
        List<String> arrayCopy = k.a(array);
        array[0] = "z";
        assertEquals(List.of("x", "y"), arrayCopy);
        Map<String, Integer> map = new LinkedHashMap<>(Map.of("k", 1));
        Map<String, Integer> mapCopy = k.a(map);
        map.put("l", 2);
        assertEquals(Map.of("k", 1), mapCopy);

        // From c, a, b, a and the array a, c, the expected result keeps the first array's elements
        // that appear in the second, in the first array's order: b is dropped and both a's stay.
        assertArrayEquals(new String[] {"c", "a", "a"},
                k.a(String.class, new String[] {"c", "a", "b", "a"}, new String[] {"a", "c"}));
        // Two nulls count as equal, and a null on only one side as unequal.
        assertTrue(k.a((Object) null, (Object) null));
        assertTrue(k.a((Object) "x", (Object) "x"));
        assertFalse(k.a((Object) "x", (Object) null));
        assertFalse(k.a((Object) null, (Object) "x"));

        // With 10 as the first argument, 8 and 2 pass since 8 + 2 = 10, while 8 + 3 = 11, a
        // negative −1 and 11 alone all throw. The last case checks a sum that overflows a long.
        k.a(10, 8, 2);
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> k.a(10, 8, 3));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> k.a(10, -1, 0));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> k.a(10, 11, 0));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> k.a(Long.MAX_VALUE, 1, Long.MAX_VALUE));

        // A factory made from a name and a flag must give threads with that name and daemon
        // status.
        Thread thread = k.a("worker", true).newThread(() -> { });
        assertEquals("worker", thread.getName());
        assertTrue(thread.isDaemon());
    }

    @Test
    public void hostHeaderNamesOnlyAPortThatIsNotTheDefault() {
        // Port 80 under http and 443 under https are left out of the expected text, while 8080,
        // and 80 under https, are kept because neither is its scheme's default.
        assertEquals("example.com", k.a(HttpUrl.get("http://example.com/")));
        assertEquals("example.com", k.a(HttpUrl.get("https://example.com:443/")));
        assertEquals("example.com:8080", k.a(HttpUrl.get("http://example.com:8080/")));
        assertEquals("example.com:80", k.a(HttpUrl.get("https://example.com:80/")));
    }
}
