/*
 * Coroutine-based loader contract: a factory builds a loader from data and Coil options, and load
 * suspends until a FetchResult is ready.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface DataLoader {

    public interface DataLoaderFactory<T> {
        DataLoader create(Object data, coil.request.Options options);
    }

    Object load(Continuation<? super coil.fetch.FetchResult> continuation);
}
