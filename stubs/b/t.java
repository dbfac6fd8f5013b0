/*
 * Replacement for the bundled I/O library's timeout: hands on to okio's Timeout.
 */
package b;

import okio.Timeout;

public final class t {

    private final Timeout timeout;

    t(Timeout timeout) {
        this.timeout = timeout;
    }

    /** Whether a deadline is set. */
    public boolean n_() {
        return timeout.hasDeadline();
    }

    /** The deadline, in System.nanoTime() terms. */
    public long d() {
        return timeout.deadlineNanoTime();
    }

    public t a(long deadlineNanoTime) {
        timeout.deadlineNanoTime(deadlineNanoTime);
        return this;
    }

    /** Clears the deadline. */
    public t f() {
        timeout.clearDeadline();
        return this;
    }
}
