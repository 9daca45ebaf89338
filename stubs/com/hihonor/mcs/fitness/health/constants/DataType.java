/*
 * STAND-IN for the vendor health kit's DataType constants (not served): whether a data type is
 * stored as samples (1) or as records over a span with details (2): sleep (3), indoor running
 * (552) and walking (553) are records, as their field tables in the first commit describe.
 */
package com.hihonor.mcs.fitness.health.constants;

public final class DataType {
    private DataType() {
    }

    public static int getSampleType(int dataType) {
        return dataType == 3 || dataType == 552 || dataType == 553 ? 2 : 1;
    }
}
