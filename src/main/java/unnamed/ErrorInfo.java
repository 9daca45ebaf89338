package unnamed;

/**
 * Error details handed to OperationCallback.onError.
 */
public class ErrorInfo {
}
