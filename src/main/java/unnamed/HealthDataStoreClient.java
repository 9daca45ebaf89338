/*
 * Implements the health SDK's DataStoreClient by running each query, insert, update, clear and
 * delete on BackgroundExecutor's executor and returning a HealthTask right away. Each public
 * method builds a fresh task and passes it, with its arguments, to a Runnable specific to that
 * operation, then submits it. If submission throws an Exception, that exception is set on the
 * task, so a failed submission reaches callers through the task rather than as a throw. Insert and
 * update each share one helper that passes 1 for SampleData lists and 2 for SampleRecord lists.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.hihonor.mcs.fitness.health.data.HonorSignInAccount;
import com.hihonor.mcs.fitness.health.data.SampleData;
import com.hihonor.mcs.fitness.health.data.SampleRecord;
import com.hihonor.mcs.fitness.health.datastore.DataStoreClient;
import com.hihonor.mcs.fitness.health.datastore.DeleteRequest;
import com.hihonor.mcs.fitness.health.datastore.InsertResponse;
import com.hihonor.mcs.fitness.health.datastore.QueryRequest;
import com.hihonor.mcs.fitness.health.datastore.QueryResponse;
import com.hihonor.mcs.fitness.health.task.Task;

import java.util.List;

public final class HealthDataStoreClient implements DataStoreClient {
    public static volatile HealthDataStoreClient instance;
    /**
     * Application context, or null when the constructor was given null.
     */
    public Context context;

    /**
     * Keeps getApplicationContext() rather than the given context, so the client does not hold on
     * to a shorter-lived component such as an Activity; a null context leaves the field null and
     * skips the init log.
     */
    public HealthDataStoreClient(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
            SdkHelper.logInfo("y10", "DataStoreClientImpl init,vCode=1000103502,vName=1.0.1.035_0324");
        }
    }

    /**
     * Account-bound query: the account and request go to the Runnable as given, with no null
     * checks here.
     */
    @Override // com.hihonor.mcs.fitness.health.datastore.DataStoreClient
    public final Task<QueryResponse<SampleData>> querySampleData(HonorSignInAccount account, QueryRequest queryRequest) {
        final HealthTask<QueryResponse<SampleData>> task = new HealthTask<>();
        try {
            // execute can throw, for example RejectedExecutionException from a shut-down executor;
            // the catch turns that into a failed task instead of a thrown exception.
            BackgroundExecutor.getExecutor().execute(new TaskRunnable4(0, this, task, queryRequest, account));
        } catch (Exception e) {
            task.setException(e);
        }
        return task;
    }

    @Override // com.hihonor.mcs.fitness.health.datastore.DataStoreClient
    public final Task<QueryResponse<SampleRecord>> querySampleRecord(HonorSignInAccount account, QueryRequest queryRequest) {
        final HealthTask<QueryResponse<SampleRecord>> task = new HealthTask<>();
        try {
            BackgroundExecutor.getExecutor().execute(new QuerySampleRecordRunnable(this, task, queryRequest, account));
        } catch (Exception e) {
            task.setException(e);
        }
        return task;
    }

    /**
     * Account-less overload with timing: dataType is -1 for a null request so the log still has a
     * value, and SystemClock.elapsedRealtime() is monotonic, so wall-clock changes do not skew the
     * cost.
     */
    @Override // com.hihonor.mcs.fitness.health.datastore.DataStoreClient
    public final Task<QueryResponse<SampleData>> querySampleData(final QueryRequest queryRequest) {
        final int dataType;
        if (queryRequest == null) {
            dataType = -1;
        } else {
            dataType = queryRequest.getDataType();
        }
        // Captured before submission and handed to the Runnable; the catch block below reports
        // cost from this same start.
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        final HealthTask<QueryResponse<SampleData>> task = new HealthTask<>();
        try {
            BackgroundExecutor.getExecutor().execute(new TimedQuerySampleDataRunnable(this, elapsedRealtime, dataType, task, queryRequest));
        } catch (Exception e) {
            SdkHelper.logInfo("y10", "querySample[" + dataType + "] exception,cost=" + (SystemClock.elapsedRealtime() - elapsedRealtime));
            task.setException(e);
        }
        return task;
    }

    /**
     * Same timing and -1 dataType handling as the SampleData overload, with RecordQueryTask given
     * the task.
     */
    @Override // com.hihonor.mcs.fitness.health.datastore.DataStoreClient
    public final Task<QueryResponse<SampleRecord>> querySampleRecord(final QueryRequest queryRequest) {
        final int dataType;
        if (queryRequest == null) {
            dataType = -1;
        } else {
            dataType = queryRequest.getDataType();
        }
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        final HealthTask<QueryResponse<SampleRecord>> task = new HealthTask<>();
        try {
            BackgroundExecutor.getExecutor().execute(new RecordQueryTask(this, elapsedRealtime, dataType, task, queryRequest));
        } catch (Exception e) {
            SdkHelper.logInfo("y10", "queryRecord[" + dataType + "] exception,cost=" + (SystemClock.elapsedRealtime() - elapsedRealtime));
            task.setException(e);
        }
        return task;
    }

    /**
     * Shared by insertSampleData and insertSampleRecord; those callers return this raw HealthTask
     * as Task<InsertResponse> through an unchecked conversion.
     */
    @NonNull
    public final HealthTask insertSamples(final HonorSignInAccount account, final int sampleType, final List list) {
        final HealthTask task = new HealthTask<>();
        try {
            BackgroundExecutor.getExecutor().execute(new InsertSampleRunnable(this, task, list, sampleType, account));
        } catch (Exception e) {
            task.setException(e);
        }
        return task;
    }

    @Override
    public final Task<InsertResponse> insertSampleData(HonorSignInAccount account, List<SampleData> list) {
        return insertSamples(account, 1, list);
    }

    @Override
    public final Task<InsertResponse> insertSampleRecord(HonorSignInAccount account, List<SampleRecord> list) {
        return insertSamples(account, 2, list);
    }

    /**
     * Update counterpart of insertSamples with the same 1/2 sample type convention; its callers
     * expose the raw task as Task<Integer>.
     */
    @NonNull
    public final HealthTask updateSamples(final HonorSignInAccount account, final int sampleType, final List list) {
        final HealthTask task = new HealthTask<>();
        try {
            BackgroundExecutor.getExecutor().execute(new UpdateSampleRunnable(this, task, list, sampleType, account));
        } catch (Exception e) {
            task.setException(e);
        }
        return task;
    }

    @Override
    public final Task<Integer> updateSampleData(HonorSignInAccount account, List<SampleData> list) {
        return updateSamples(account, 1, list);
    }

    @Override
    public final Task<Integer> updateSampleRecord(HonorSignInAccount account, List<SampleRecord> list) {
        return updateSamples(account, 2, list);
    }

    /**
     * Typed Task<Void>, so callers get no value on success; only the account is handed to the
     * Runnable.
     */
    @Override
    public final Task<Void> clearData(HonorSignInAccount account) {
        final HealthTask<Void> task = new HealthTask<>();
        try {
            BackgroundExecutor.getExecutor().execute(new ClearDataRunnable(this, task, account));
        } catch (Exception e) {
            task.setException(e);
        }
        return task;
    }

    /**
     * Same submit-or-fail pattern; the DeleteRequest and account go to the Runnable unchecked.
     */
    @Override
    public final Task<Integer> deleteData(HonorSignInAccount account, DeleteRequest deleteRequest) {
        final HealthTask<Integer> task = new HealthTask<>();
        try {
            BackgroundExecutor.getExecutor().execute(new DeleteDataRunnable(this, task, deleteRequest, account));
        } catch (Exception e) {
            task.setException(e);
        }
        return task;
    }
}
