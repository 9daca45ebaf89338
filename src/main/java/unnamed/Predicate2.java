/*
 * Declares one method with no arguments that returns a boolean.
 */
package unnamed;

public interface Predicate2 {
    boolean event();
}
