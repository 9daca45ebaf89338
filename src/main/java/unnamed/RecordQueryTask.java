/*
 * Runnable that queries health records through the HealthKitClient singleton without an account
 * and delivers results to a QueryResultCallback built from the start value, size and task. A null
 * request, or one whose data type's sample type is not 2, fails the task with HealthKitException
 * 100002. Any exception thrown while starting the query fails the task the same way.
 */
package unnamed;

import android.os.SystemClock;

import com.hihonor.mcs.fitness.health.constants.DataType;
import com.hihonor.mcs.fitness.health.datastore.QueryRequest;
import com.hihonor.mcs.fitness.health.exception.HealthKitException;
import com.hihonor.mcs.fitness.health.task.Task;

public final class RecordQueryTask
implements Runnable {
    public final HealthDataStoreClient client;
    public final long index;
    public final int size;
    public final Task task;
    public final QueryRequest request;

    public RecordQueryTask(HealthDataStoreClient healthDataStoreClient, long l, int n, HealthTask settableTask, QueryRequest queryRequest) {
        this.client = healthDataStoreClient;
        this.index = l;
        this.size = n;
        this.task = settableTask;
        this.request = queryRequest;
    }

    @Override
    public final void run() {
        long l = this.index;
        int n = this.size;
        Task task = this.task;
        QueryResultCallback callback = new QueryResultCallback(l, n, task);
        QueryRequest queryRequest = this.request;
        try {
            if (queryRequest == null) throw new HealthKitException(100002, "ILLEGAL_DATA_TYPE");
            if (DataType.getSampleType(queryRequest.getDataType()) != 2) {
                throw new HealthKitException(100002, "ILLEGAL_DATA_TYPE");
            }
            HealthKitClient.InstanceHolder.instance.queryDataWithoutAccount(this.client.context, queryRequest, callback);
        }
        catch (Exception exception) {
            // The log subtracts index from elapsedRealtime and so treats it as a start time: a
            // start of 1000 and a current time of 1250 logs cost=250.
            SdkHelper.logInfo("y10", "queryRecord[" + n + "] exception,cost=" + (SystemClock.elapsedRealtime() - l));
            task.setException(exception);
        }
    }
}
