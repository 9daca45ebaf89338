/*
 * Logs a warning under the "Fresco" tag naming the class of the object that ref.b() returns, plus
 * the given Throwable's stack trace and the identity hash codes of this reporter and the
 * reference.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class UnclosedValueReporter implements ft.c {
    public final NetworkStats networkStats;

    public UnclosedValueReporter(NetworkStats networkStats) {
        this.networkStats = networkStats;
    }

    public final void ensureOwner() {
    }

    @Override
    public final void a(oy2<Object> ref, Throwable stacktrace) {
        Object value = ref.b();
        // Falls back to a fixed marker string when the object is null, so the warning is still
        // logged.
        String type = value != null ? value.getClass().getName() : "<value is null>";
        String stack;
        // A null Throwable yields an empty stack section.
        if (stacktrace == null) {
            stack = "";
        } else {
            StringWriter w = new StringWriter();
            stacktrace.printStackTrace(new PrintWriter(w));
            stack = w.toString();
        }
        // %x prints both identity hash codes in hexadecimal, the first for this reporter and the
        // second for the reference.
        AppUtils2.logFormattedWarningByTag("Fresco", "Finalized without closing: %x %x (type = %s).\nStack:\n%s", new Object[]{System.identityHashCode(this), System.identityHashCode(ref), type, stack});
    }
}
