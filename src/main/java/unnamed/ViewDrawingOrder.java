/*
 * Declares a mapped child-index lookup and a call that refreshes drawing order.
 */
package unnamed;

public interface ViewDrawingOrder {
    int getZIndexMappedChildIndex(int i);

    void updateDrawingOrder();
}
