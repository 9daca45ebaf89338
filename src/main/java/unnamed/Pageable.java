/*
 * Exposes a page key and whether more pages remain.
 */
package unnamed;

public interface Pageable {
    String getPageKey();

    boolean hasMore();
}
