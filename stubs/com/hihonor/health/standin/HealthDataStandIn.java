package com.hihonor.health.standin;

import com.hihonor.mcs.fitness.health.data.HealthData;
import com.hihonor.mcs.fitness.health.data.HonorSignInAccount;
import com.hihonor.mcs.fitness.health.data.SampleData;
import com.hihonor.mcs.fitness.health.datastore.DataStoreClient;
import com.hihonor.mcs.fitness.health.datastore.QueryRequest;
import com.hihonor.mcs.fitness.health.datastore.QueryResponse;
import com.hihonor.mcs.fitness.health.task.Task;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the health data store of the vendor health app com.hihonor.health (an app this
 * machine lacks), in memory: the samples the simulated watch wrote, answered to the
 * app's queries by data type and time window (both ends included), in the asked order, one page
 * of pageSize at a time from the offset in pageToken.
 */
public class HealthDataStandIn implements DataStoreClient {
    private static final HealthDataStandIn STORE = new HealthDataStandIn();
    private final List<SampleData> samples = new ArrayList<>();

    public static HealthDataStandIn store() {
        return STORE;
    }

    /** A sample the watch wrote. */
    public synchronized void add(SampleData data) {
        samples.add(data);
    }

    public synchronized void clear() {
        samples.clear();
    }

    @Override
    public synchronized Task<QueryResponse> querySampleData(HonorSignInAccount account, QueryRequest request) {
        List<SampleData> found = new ArrayList<>();
        for (SampleData data : samples) {
            if (data.getDataType() == request.getDataType() && data.getStartTime() >= request.getStartTime()
                    && data.getStartTime() <= request.getEndTime()) {
                found.add(data);
            }
        }
        Comparator<SampleData> byStart = Comparator.comparingLong(HealthData::getStartTime);
        found.sort(request.getOrderBy() == 1 ? byStart : byStart.reversed());
        int from = Math.min(found.size(), Integer.parseInt(request.getPageToken() == null ? "0" : request.getPageToken()));
        int to = request.getPageSize() > 0 ? Math.min(found.size(), from + request.getPageSize()) : found.size();
        Task<QueryResponse> task = new Task<>();
        task.setResult(new QueryResponse(new ArrayList<>(found.subList(from, to)), to < found.size() ? String.valueOf(to) : null));
        return task;
    }
}
