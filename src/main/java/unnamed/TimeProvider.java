/*
 * Declares a single method, now, returning a long marked with ClockSource.
 */
package unnamed;

public interface TimeProvider {
    @ClockSource
    long now();
}
