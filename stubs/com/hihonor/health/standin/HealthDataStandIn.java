package com.hihonor.health.standin;

import com.hihonor.mcs.fitness.health.data.HealthData;
import com.hihonor.mcs.fitness.health.data.HonorSignInAccount;
import com.hihonor.mcs.fitness.health.data.SampleData;
import com.hihonor.mcs.fitness.health.data.SampleRecord;
import com.hihonor.mcs.fitness.health.datastore.DataStoreClient;
import com.hihonor.mcs.fitness.health.datastore.QueryRequest;
import com.hihonor.mcs.fitness.health.datastore.QueryResponse;
import com.hihonor.mcs.fitness.health.task.Task;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the health data store of the vendor health app com.hihonor.health (an app this
 * machine lacks), in memory: the samples and records the simulated watch wrote, answered to the
 * app's queries by data type and time window (both ends included), in the asked order, one page
 * of pageSize at a time from the offset in pageToken.
 */
public class HealthDataStandIn implements DataStoreClient {
    private static final HealthDataStandIn STORE = new HealthDataStandIn();
    private final List<SampleData> samples = new ArrayList<>();
    private final List<SampleRecord> records = new ArrayList<>();

    public static HealthDataStandIn store() {
        return STORE;
    }

    /** A sample the watch wrote. */
    public synchronized void add(SampleData data) {
        samples.add(data);
    }

    public synchronized void clear() {
        samples.clear();
        records.clear();
    }

    /** A record (a sample over a span, such as a night's sleep) the watch wrote. */
    public synchronized void addRecord(SampleRecord record) {
        records.add(record);
    }

    @Override
    public synchronized Task<QueryResponse<SampleData>> querySampleData(HonorSignInAccount account, QueryRequest request) {
        return query(samples, request);
    }

    @Override
    public synchronized Task<QueryResponse<SampleRecord>> querySampleRecord(HonorSignInAccount account, QueryRequest request) {
        return query(records, request);
    }

    private static <T extends HealthData> Task<QueryResponse<T>> query(List<T> store, QueryRequest request) {
        List<T> found = new ArrayList<>();
        for (T data : store) {
            if (data.getDataType() == request.getDataType() && data.getStartTime() >= request.getStartTime()
                    && data.getStartTime() <= request.getEndTime()) {
                found.add(data);
            }
        }
        Comparator<T> byStart = Comparator.comparingLong(HealthData::getStartTime);
        found.sort(request.getOrderBy() == 1 ? byStart : byStart.reversed());
        int from = Math.min(found.size(), Integer.parseInt(request.getPageToken() == null ? "0" : request.getPageToken()));
        int to = request.getPageSize() > 0 ? Math.min(found.size(), from + request.getPageSize()) : found.size();
        Task<QueryResponse<T>> task = new Task<>();
        task.setResult(new QueryResponse<>(new ArrayList<>(found.subList(from, to)), to < found.size() ? String.valueOf(to) : null));
        return task;
    }
}
