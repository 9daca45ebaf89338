/*
 * STAND-IN for the vendor health kit's QueryResponse (not served): one page of a query's samples
 * or records and the token of the next page (null on the last). Each query call answers one page,
 * so its index is 0 of 1.
 */
package com.hihonor.mcs.fitness.health.datastore;

import java.util.List;

public class QueryResponse<T> {
    private final List<T> dataList;
    private final String nextPageToken;

    public QueryResponse(List<T> dataList, String nextPageToken) {
        this.dataList = dataList;
        this.nextPageToken = nextPageToken;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public int getIndex() {
        return 0;
    }

    public int getTotal() {
        return 1;
    }
}
