/*
 * Shares one NoOpTransformer, a Transformer that declares no members of its own.
 */
package unnamed;

public final class EmptyTransformerHolder<R> {

    public static final NoOpTransformer instance = new NoOpTransformer();

    public static final class NoOpTransformer<R> implements Transformer<R> {
    }
}
