package com.hihonor.mcs.fitness.health.datastruct;

/**
 * Blood pressure data structure.
 *
 */
public class BloodPressureField extends Field {

    /**
     * Label for storing diastolic pressure.
     */
    public static final String FIELD_LOW_PRESSURE_NAME = "lowPressure";

    /**
     * Label for storing systolic pressure.
     */
    public static final String FIELD_HIGH_PRESSURE_NAME = "highPressure";

    /**
     * Label of the pulse value.
     */
    public static final String FIELD_PULSE_NAME = "pulse";

    /**
     * Label for storing pressure type.
     */
    public static final String FIELD_PRESSURE_TYPE_NAME = "pressureType";

    /**
     * Storage value extra study values.
     */
    public static final String FIELD_EXTEND_RESEARCH_VALUES = "extendResearchValues";

    /**
     * Type of blood pressure record.
     *
     */
    public static class BloodPressureType {

        /**
         * Normal.
         */
        public static final int NORMOTENSION = 0;

        /**
         * Mild hypertension.
         */
        public static final int MILD_HYPERTENSION = 2;

        /**
         * Severe hypertension.
         */
        public static final int SEVERE_HYPERTENSION = 4;

        /**
         * Hypotension.
         */
        public static final int HYPOTENSION = 5;
    }
}
