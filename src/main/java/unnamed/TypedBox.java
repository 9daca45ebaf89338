package unnamed;

/**
 * Declares no members; all behaviour comes from AbstractDataSource2, and it cannot be subclassed.
 */
public final class TypedBox<T> extends AbstractDataSource2<T> {
}
