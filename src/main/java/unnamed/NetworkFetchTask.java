/*
 * Runnable that downloads an image request's source URI over HttpURLConnection and passes the body
 * stream or an IOException to a fetch callback. The fetch time is stored in the shared fetch state
 * right after the connection call returns. The stream and connection are released only after the
 * callback returns. The run is wrapped in NBS instrumentation pre- and post-run calls.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

@NBSInstrumented
public final class NetworkFetchTask
implements Runnable {
    final FetchSpec.Callback callback;
    final UrlConnectionFetcher fetcher;
    final UrlConnectionFetcher.FetchState fetchState;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    public NetworkFetchTask(UrlConnectionFetcher fetcher, UrlConnectionFetcher.FetchState fetchState, FetchSpec.Callback callback) {
        this.fetcher = fetcher;
        this.fetchState = fetchState;
        this.callback = callback;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        InputStream stream = null;
        HttpURLConnection connection = null;
        try {
            connection = this.fetcher.downloadFrom(this.fetchState.context.getImageRequest().sourceUri, 5);
            this.fetchState.responseTime = this.fetcher.clock.now();
            // A null connection produces neither a response callback nor a failure callback.
            if (connection != null) {
                stream = connection.getInputStream();
                ((FetchProducer.ResponseCallback)this.callback).onResponse(stream, -1);
            }
        }
        catch (IOException exception) {
            ((FetchProducer.ResponseCallback)this.callback).onFailure(exception);
        }
        finally {
            if (stream != null) {
                try {
                    stream.close();
                }
                catch (IOException ignored) {
                    // closing failures are not relevant once the response was handled
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        // This post-run hook is skipped if an exception other than IOException escapes, since it
        // sits after the finally block rather than inside it.
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
