/*
 * Passes paged query results into a Task. Each response is forwarded and marked final once it is
 * the last page. A failure becomes a HealthKitException on the task.
 */
package unnamed;

import com.hihonor.mcs.fitness.health.data.SampleRecord;
import com.hihonor.mcs.fitness.health.datastore.QueryResponse;
import com.hihonor.mcs.fitness.health.exception.HealthKitException;
import com.hihonor.mcs.fitness.health.task.Task;

public final class SampleQueryCallback implements QueryDataListener<SampleRecord> {

    public final Task task;

    public SampleQueryCallback(Task task) {
        this.task = task;
    }

    @Override
    public void onResult(QueryResponse response) {
        // With total 3, index 2 gives 2 + 1 >= 3 and marks the result final. A null response is
        // forwarded as not final.
        if(response != null && response.getIndex() + 1 >= response.getTotal())
        {
            task.setResult(response,true);
            return;
        }
        task.setResult(response,false);
    }

    @Override
    public void onFail(int code, String msg) {
        HealthKitException healthKitException = new HealthKitException(code,msg);
        // The code and message from the failure are kept in the exception.
        task.setException(healthKitException);
    }

}
