/*
 * Shared singleton holding PendingTask objects keyed by int in a SparseArray.
 */
package unnamed;

import android.util.SparseArray;

public final class CallbackRegistry {
   public static final CallbackRegistry INSTANCE = new CallbackRegistry();
   public final SparseArray<PendingTask> callbacks = new SparseArray<>();
}
