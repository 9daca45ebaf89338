package unnamed;

import kotlin.coroutines.Continuation;

public interface DataLoader {

    /**
     * Creates a loader for one data object and its options.
     */
    public interface DataLoaderFactory<T> {
        DataLoader create(Object data, LoadOptions options);
    }

    Object load(Continuation<? super DrawableSpec2> continuation);
}
