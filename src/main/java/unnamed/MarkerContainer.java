/*
 * Declares an outer interface with no methods that holds a nested empty Marker interface.
 */
package unnamed;

public interface MarkerContainer {

    interface Marker {
    }
}
