package unnamed;

/**
 * An object releaser can release an object. i.e., free a resource it might be holding onto.
 */
public interface ObjectReleaser<T> {
    /**
     * Implementations decide what freeing a resource means for obj.
     */
    void release(T obj);
}
