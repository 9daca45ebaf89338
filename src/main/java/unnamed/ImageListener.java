package unnamed;

/** The help screens' image-load callback: the loaded resource, or the failure. */
public interface ImageListener<T> {
    void onResourceReady(Object resource);

    void onLoadFailed();
}
