/*
 * STAND-IN for the vendor health kit's DataStoreClient (not served): the health app's data store
 * as the app queries it.
 */
package com.hihonor.mcs.fitness.health.datastore;

import com.hihonor.mcs.fitness.health.data.HonorSignInAccount;
import com.hihonor.mcs.fitness.health.data.SampleData;
import com.hihonor.mcs.fitness.health.data.SampleRecord;
import com.hihonor.mcs.fitness.health.task.Task;

public interface DataStoreClient {
    Task<QueryResponse<SampleData>> querySampleData(HonorSignInAccount account, QueryRequest queryRequest);

    Task<QueryResponse<SampleRecord>> querySampleRecord(HonorSignInAccount account, QueryRequest queryRequest);
}
