/*
 * Callback interface whose single method receives a Task3 and may throw any Exception.
 */
package unnamed;

public interface Continuation2<TTaskResult, TContinuationResult> {
    void continueWith(Task3 task) throws Exception;
}
