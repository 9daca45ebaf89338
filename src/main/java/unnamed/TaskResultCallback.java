/*
 * Completes a health-kit Task from a data callback. Success sets a null result and ignores the
 * returned list, while failure fails the task with a HealthKitException carrying the given code
 * and message.
 */
package unnamed;

import com.hihonor.mcs.fitness.health.data.HealthData;
import com.hihonor.mcs.fitness.health.exception.HealthKitException;
import com.hihonor.mcs.fitness.health.task.Task;

import java.util.ArrayList;

public final class TaskResultCallback implements DataCallback<HealthData> {
    public final Task task;

    public TaskResultCallback(Task task) {
        this.task = task;
    }

    @Override
    public final void onSuccess(int i, ArrayList<HealthData> arrayList) {
        this.task.setResult(null, true);
    }

    @Override
    public final void onFail(int i, String str) {
        this.task.setException(new HealthKitException(i, str));
    }
}
