/*
 * RESEARCH KIT STAND-IN: the vendor research kit (com.hihonor.mcs.fitness.researchkit) ships this
 * class in its library, which the first commit lacks; written from the kit's callers here, with the
 * members they use. No part of the vendor's code.
 */
package com.hihonor.mcs.fitness.researchkit.bridge.model.study;

import java.util.List;

/** One page of studies: the page's rows and the count of all rows. */
public class ProjectListResponse {
    private List<StudyProjectInfo> content;
    private long totalElements;

    public List<StudyProjectInfo> getContent() {
        return content;
    }

    public long getTotalElements() {
        return totalElements;
    }
}
