/*
 * STAND-IN for the vendor health kit's QueryResponse (not served): one page of a query's samples
 * and the token of the next page (null on the last).
 */
package com.hihonor.mcs.fitness.health.datastore;

import com.hihonor.mcs.fitness.health.data.SampleData;

import java.util.List;

public class QueryResponse {
    private final List<SampleData> dataList;
    private final String nextPageToken;

    public QueryResponse(List<SampleData> dataList, String nextPageToken) {
        this.dataList = dataList;
        this.nextPageToken = nextPageToken;
    }

    public List<SampleData> getDataList() {
        return dataList;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }
}
