/*
 * Declares a generator whose startNext advances through data fetchers and whose cancel stops them,
 * plus the callback it uses to report a ready fetch or a failure, or to ask to be rescheduled.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;

public interface DataFetcherGenerator {

    interface DataFetcherCallback {
        void reschedule();

        void onDataFetcherReady(Key key, @Nullable Object data, DataFetcher<?> fetcher ,
                                      DataSource dataSource, Key attemptedKey);

        /**
         * Notifies the callback that the load failed.
         */
        void onDataFetcherFailed(Key key, Exception e,
                                       DataFetcher<?> fetcher, DataSource dataSource);
    }

    boolean startNext();

    void cancel();
}
