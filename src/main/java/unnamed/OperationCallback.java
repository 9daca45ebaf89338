/*
 * Reports how an operation ended: cancelled, completed with a result, failed with error details,
 * or with an int warning.
 */
package unnamed;

public interface OperationCallback {
    void onCancel();

    void onComplete(Object obj);

    void onError(ErrorInfo errorInfo);

    void onWarning(int i);
}
