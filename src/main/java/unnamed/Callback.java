package unnamed;

/**
 * Marker type of the callbacks that add no members (EmptyCallback2).
 */
public interface Callback {
}
