/*
 * Decorates an OkHttp ResponseBody: content type and length are forwarded to the upstream body.
 * source() wraps the upstream source in a ProgressSource, which receives this body and the
 * upstream source, and then buffers it through CommonExtensions.wrapSource. totalBytesRead starts
 * at zero for each new body.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.facebook.react.modules.network.NetworkingModule$a$a;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public final class ProgressResponseBody extends ResponseBody {

    public final ResponseBody upstream;
    public final ProgressListener progressListener;
    @Nullable
    public BufferedSource2 bufferedSource;
    public long totalBytesRead;

    public ProgressResponseBody(ResponseBody body, NetworkingModule$a$a progressListener) {
        this.upstream = body;
        this.progressListener = progressListener;
        this.totalBytesRead = 0L;
    }

    @Override
    public final MediaType contentType() {
        return this.upstream.contentType();
    }

    @Override
    public final long contentLength() {
        return this.upstream.contentLength();
    }

    @Override
    public final BufferedSource source() {
        // The wrapped source is cached so repeated source() calls share one buffer. Wrapping again
        // would split reads across two buffers and drop bytes already buffered.
        if (this.bufferedSource == null) {
            BufferedSource source = this.upstream.source();
            this.bufferedSource = CommonExtensions.wrapSource(new ProgressSource(this, source));
        }
        return this.bufferedSource;
    }
}
