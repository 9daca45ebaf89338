/*
 * Callback interface that receives a finished Task, typed by that task's result.
 */
package unnamed;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
