/*
 * Bridges DataCallback results into a Task whose success value is always null, ignoring the
 * integer and list, while a failure becomes a HealthKitException built from the code and message.
 */
package unnamed;

import com.hihonor.mcs.fitness.health.exception.HealthKitException;
import com.hihonor.mcs.fitness.health.task.Task;

import java.util.ArrayList;

public final class VoidResultCallback implements DataCallback {
    public final Task task;

    public VoidResultCallback(Task task) {
        this.task = task;
    }

    @Override
    public final void onSuccess(int result, ArrayList list) {
        this.task.setResult(null, true);
    }

    @Override
    public final void onFail(int code, String message) {
        this.task.setException(new HealthKitException(code, message));
    }
}
