/*
 * RESEARCH KIT STAND-IN: the vendor research kit (com.hihonor.mcs.fitness.researchkit) ships this
 * class in its library, which the first commit lacks; written from the kit's callers here, with the
 * members they use. No part of the vendor's code.
 */
package com.hihonor.mcs.fitness.researchkit.bridge.model.study;

/** The body of a study-list page: {"pageNum": 1-based page, "pageSize": rows}. */
public class ProjectListRequest {
    private int pageNum = 1;
    private int pageSize = 10;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
