/*
 * Unchecked exception that carries a NoSuchFieldException as its cause.
 */
package unnamed;

public final class FieldLookupException extends RuntimeException {
    public FieldLookupException(NoSuchFieldException noSuchFieldException) {
        super(noSuchFieldException);
    }
}
