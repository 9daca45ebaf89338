/*
 * An unchecked exception that adds nothing to RuntimeException.
 */
package unnamed;

public final class DatabaseStateException extends RuntimeException {

}
