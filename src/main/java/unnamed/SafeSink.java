/*
 * A sink wrapper that forwards writes, flush and close. Any IOException is turned into a set
 * failed flag plus a call to onError instead of being thrown. Once failed, further writes are
 * dropped.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SafeSink extends ForwardingSink {
    public boolean failed;
    public final Function1<IOException, Unit> onError;

    public SafeSink(Sink sink, ErrorFlagCallback errorFlagCallback) {
        super(sink);
        this.onError = errorFlagCallback;
    }

    @Override // unnamed.ForwardingSink, unnamed.Sink, java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        try {
            super.close();
        } catch (IOException e) {
            this.failed = true;
            this.onError.invoke(e);
        }
    }

    @Override // unnamed.ForwardingSink, unnamed.Sink, java.io.Flushable
    public final void flush() {
        // Flush and close still try the delegate after a failure and report each new error.
        try {
            super.flush();
        } catch (IOException e) {
            this.failed = true;
            this.onError.invoke(e);
        }
    }

    @Override // unnamed.ForwardingSink, unnamed.Sink
    public final void write(Buffer buffer2, long j) throws EOFException {
        // After a failure, the j bytes are skipped so the source buffer is still drained, just as
        // a real write would drain it.
        if (this.failed) {
            buffer2.skip(j);
            return;
        }
        try {
            super.write(buffer2, j);
        } catch (IOException e) {
            this.failed = true;
            this.onError.invoke(e);
        }
    }
}
