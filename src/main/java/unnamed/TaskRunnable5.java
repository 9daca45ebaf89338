/*
 * Runnable that packs one of two deferred calls into an object: the type picks which static helper
 * runs with the stored target and argument.
 */
package unnamed;

import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.DispatchQueue;

public final class TaskRunnable5 implements Runnable {
    public final int taskType;
    public final Object target;
    public final Object argument;

    public TaskRunnable5(int taskType, Object target, Object argument) {
        this.taskType = taskType;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int taskType = this.taskType;
        Object argument = this.argument;
        Object target = this.target;
        // Type 0 calls the camera control helper with a completer; any other value calls the
        // dispatch queue helper with a Runnable. A target or argument of the wrong type fails with
        // ClassCastException.
        switch (taskType) {
            case 0:
                Camera2CameraControlImpl.a((Camera2CameraControlImpl) target, (CallbackToFutureAdapter.Completer) argument);
                return;
            default:
                DispatchQueue.a((DispatchQueue) target, (Runnable) argument);
                return;
        }
    }
}
