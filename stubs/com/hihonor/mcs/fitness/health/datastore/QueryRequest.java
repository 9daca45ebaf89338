/*
 * STAND-IN for the vendor health kit's QueryRequest (not served): the data type and time window
 * of a health-data query, its order (1 oldest first, else newest first) and its page.
 */
package com.hihonor.mcs.fitness.health.datastore;

public class QueryRequest {
    private final int dataType;
    private final long startTime;
    private final long endTime;
    private int orderBy = 1;
    private int pageSize;
    private String pageToken = "0";

    public QueryRequest(int dataType, long startTime, long endTime) {
        this.dataType = dataType;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getDataType() {
        return dataType;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getPageToken() {
        return pageToken;
    }

    public void setPageToken(String pageToken) {
        this.pageToken = pageToken;
    }
}
