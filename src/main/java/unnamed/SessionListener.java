/*
 * Adapts a DataCallback to a Task. Success stores the boxed result code as the task result and
 * discards the returned data list. Failure sets a HealthKitException built from the error code and
 * message.
 */
package unnamed;

import com.hihonor.mcs.fitness.health.data.HealthData;
import com.hihonor.mcs.fitness.health.exception.HealthKitException;
import com.hihonor.mcs.fitness.health.task.Task;

import java.util.ArrayList;

public final class SessionListener implements DataCallback<HealthData> {
   public final Task task;

   @Override
   public final void onSuccess(int resultCode, ArrayList dataList) {
      Integer integer = resultCode;
      this.task.setResult(integer, true);
   }

   @Override
   public final void onFail(int errorCode, String errorMsg) {
      HealthKitException err = new HealthKitException(errorCode, errorMsg);
      this.task.setException(err);
   }

   public SessionListener(Task task) {
      this.task = task;
   }
}
