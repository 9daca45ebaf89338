package com.hihonor.mcs.fitness.health.datastruct;

import java.util.HashMap;
import java.util.Map;

import unnamed.NumericConstraint;

/**
 * Data field types.
 *
 */
public class Field {

    /**
     * Type tags spelled as the simple names of the Java boxed types that SampleData reads and
     * writes.
     */
    public static final String FIELD_TYPE_FLOAT = "Float";
    public static final String FIELD_TYPE_STRING = "String";
    public static final String FIELD_TYPE_DOUBLE = "Double";
    public static final String FIELD_TYPE_LONG = "Long";
    public static final String FIELD_TYPE_INTEGER = "Integer";

    /**
     * Map of data type index and value data structure.
     */
    protected static final Map<Integer, Map<String, NumericConstraint>> DATA_FIELD_NAME =
            new HashMap<Integer, Map<String, NumericConstraint>>();

    /**
     * The field used to obtain the data type.
     *
     * @param dataType index of the data type
     * @return the fields mapped to the data type.
     */
    public static Map<String, NumericConstraint> getFields(int dataType) {
        // Returns null for a data type with no entry; the inner map is the shared static one, not
        // a copy.
        return DATA_FIELD_NAME.get(dataType);
    }


}
