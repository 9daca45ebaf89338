package unnamed;

import androidx.annotation.Nullable;

public interface DataFetcher2 {

    /**
     * onDataFetcherReady may receive null data. onDataFetcherFailed passes the exception instead
     * of data.
     */
    interface DataFetcherCallback {
        void reschedule();

        void onDataFetcherReady(Charsets3 key, @Nullable Object data, DataFetcherOwner<?> fetcher ,
                                      DataSource dataSource, Charsets3 attemptedKey);

        /**
         * Notifies the callback that the load failed.
         */
        void onDataFetcherFailed(Charsets3 key, Exception e,
                                       DataFetcherOwner<?> fetcher, DataSource dataSource);
    }

    boolean startNext();

    void cancel();
}
