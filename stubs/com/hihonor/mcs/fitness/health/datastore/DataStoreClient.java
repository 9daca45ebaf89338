/*
 * STAND-IN for the vendor health kit's DataStoreClient (not served): the health app's data store
 * as the app queries, inserts, updates and deletes its samples and records.
 */
package com.hihonor.mcs.fitness.health.datastore;

import com.hihonor.mcs.fitness.health.data.HonorSignInAccount;
import com.hihonor.mcs.fitness.health.data.SampleData;
import com.hihonor.mcs.fitness.health.data.SampleRecord;
import com.hihonor.mcs.fitness.health.task.Task;

import java.util.List;

public interface DataStoreClient {
    Task<QueryResponse<SampleData>> querySampleData(HonorSignInAccount account, QueryRequest queryRequest);

    Task<QueryResponse<SampleRecord>> querySampleRecord(HonorSignInAccount account, QueryRequest queryRequest);

    Task<QueryResponse<SampleData>> querySampleData(QueryRequest queryRequest);

    Task<QueryResponse<SampleRecord>> querySampleRecord(QueryRequest queryRequest);

    Task<InsertResponse> insertSampleData(HonorSignInAccount account, List<SampleData> list);

    Task<InsertResponse> insertSampleRecord(HonorSignInAccount account, List<SampleRecord> list);

    Task<Integer> updateSampleData(HonorSignInAccount account, List<SampleData> list);

    Task<Integer> updateSampleRecord(HonorSignInAccount account, List<SampleRecord> list);

    Task<Void> clearData(HonorSignInAccount account);

    Task<Integer> deleteData(HonorSignInAccount account, DeleteRequest deleteRequest);
}
