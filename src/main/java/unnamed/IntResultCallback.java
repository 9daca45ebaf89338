/*
 * Bridges DataUpdateListener results into a Task: success completes it with the integer boxed as
 * Integer and drops the list, while failure sets a HealthKitException carrying the given code and
 * message.
 */
package unnamed;

import com.hihonor.mcs.fitness.health.exception.HealthKitException;
import com.hihonor.mcs.fitness.health.task.Task;

import java.util.ArrayList;

public final class IntResultCallback implements DataUpdateListener {
    public final Task task;

    public IntResultCallback(Task task) {
        this.task = task;
    }

    @Override
    public final void onSuccess(int result, ArrayList list) {
        this.task.setResult(Integer.valueOf(result), true);
    }

    @Override
    public final void onFail(int code, String message) {
        this.task.setException(new HealthKitException(code, message));
    }
}
