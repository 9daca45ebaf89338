package com.hihonor.mcs.fitness.health.data;

import java.util.HashMap;
import java.util.Map;

/**
 * sample data.
 *
 */
public class SampleData extends HealthData {

    /**
     * Holds at most one value per key, whatever its type; a later put under the same key replaces
     * the earlier value.
     */
    private Map<String, AtomicPointValue > dataMap = new HashMap<>();

    /**
     * Leaves dataType, startTime and endTime at 0 until the setters are called.
     */
    public SampleData() {

    }

    /**
     * <p> constructor method of SampleData, includes three input parameters </p>
     *
     * @param dataType int type of data
     * @param startTime long the start time of the period when the data was collected
     * @param endTime long the end time of the period when the data was collected
     */
    public SampleData(int dataType, long startTime, long endTime) {
        setDataType(dataType);
        setStartTime(startTime);
        setEndTime(endTime);
    }

    /**
     * <p> The value of dataKey into the sample data corresponding basic data types </p>
     *
     * @param dataKey data key
     * @return the basic data value
     */
    public AtomicPointValue getData(String dataKey) {
        return dataMap.get(dataKey);
    }

    /**
     * Returns the live map, not a copy, so changes made through it change this sample.
     */
    public Map<String, AtomicPointValue> getDataMap() {
        return dataMap;
    }

    /**
     * <p> The value of dataKey int Sampling data corresponding basic data types
     * conversion to double</p>
     *
     * @param dataKey data key
     * @return the basic data Type conversion double
     */
    public Double getDouble(String dataKey) {
        // Returns null both when the key is absent and when it was stored with a null value
        // through putData; the conversion itself is done by AtomicPointValue.
        if (dataMap.get(dataKey) == null) {
            return null;
        }
        return dataMap.get(dataKey).getDouble();
    }

    /**
     * <p> The value of dataKey into the sample data corresponding basic data types
     * conversion to float</p>
     *
     * @param dataKey data key
     * @return the basic data Type conversion float
     */
    public Float getFloat(String dataKey) {
        if (dataMap.get(dataKey) == null) {
            return null;
        }
        return dataMap.get(dataKey).getFloat();
    }

    /**
     * <p> The value of dataKey into the sample data corresponding basic data types
     * conversion to int</p>
     *
     * @param dataKey data key
     * @return the basic data Type conversion int
     */
    public Integer getInteger(String dataKey) {
        if (dataMap.get(dataKey) == null) {
            return null;
        }
        return dataMap.get(dataKey).getInteger();
    }

    /**
     * <p> The value of dataKey into the sample data corresponding basic data types
     * conversion to long</p>
     *
     * @param dataKey data key
     * @return the basic data Type conversion long
     */
    public Long getLong(String dataKey) {
        if (dataMap.get(dataKey) == null) {
            return null;
        }
        return dataMap.get(dataKey).getLong();
    }

    /**
     * <p> The value of dataKey into the sample data corresponding basic data types
     * conversion to String</p>
     *
     * @param dataKey data key
     * @return the basic data Type conversion String
     */
    public String getString(String dataKey) {
        if (dataMap.get(dataKey) == null) {
            return null;
        }
        return dataMap.get(dataKey).getString();
    }

    /**
     * <p> The value of dataKey into the designated key storage data type
     *</p>
     *
     * @param dataKey the data key
     * @param number the basic data value
     * @return the writing on the success of the object itself
     */
    public SampleData putData(String dataKey, AtomicPointValue number) {
        // Stores the given instance as it is, null included, so the caller still shares it with
        // this sample.
        dataMap.put(dataKey, number);
        return this;
    }

    /**
     * <p> The value of dataKey into the specified key storage data type for double
     *</p>
     *
     * @param dataKey the data key
     * @param number is double basic data value
     * @return the writing on the success of the object itself
     */
    public SampleData putDouble(String dataKey, double number) {
        // Each typed put wraps the value in a new AtomicPointValue, so no two keys share a holder.
        AtomicPointValue atomicPointValue1 = new AtomicPointValue();
        atomicPointValue1.putDouble(number);
        dataMap.put(dataKey, atomicPointValue1);
        return this;
    }

    /**
     * <p> The value of dataKey into the specified key storage data type for float
     *</p>
     *
     * @param dataKey the data key
     * @param number is float basic data value
     * @return the writing on the success of the object itself
     */
    public SampleData putFloat(String dataKey, float number) {
        AtomicPointValue atomicPointValue1 = new AtomicPointValue();
        atomicPointValue1.putFloat(number);
        dataMap.put(dataKey, atomicPointValue1);
        return this;
    }

    /**
     * <p> The value of dataKey into the specified key storage data type for int
     *</p>
     *
     * @param dataKey the data key
     * @param number is int basic data value
     * @return the writing on the success of the object itself
     */
    public SampleData putInteger(String dataKey, int number) {
        AtomicPointValue atomicPointValue1 = new AtomicPointValue();
        atomicPointValue1.putInteger(number);
        dataMap.put(dataKey, atomicPointValue1);
        return this;
    }

    /**
     * <p> The value of dataKey into the specified key storage data type for long
     *</p>
     *
     * @param dataKey the data key
     * @param number is long basic data value
     * @return the writing on the success of the object itself
     */
    public SampleData putLong(String dataKey, long number) {
        AtomicPointValue atomicPointValue1 = new AtomicPointValue();
        atomicPointValue1.putLong(number);
        dataMap.put(dataKey, atomicPointValue1);
        return this;
    }

    /**
     * <p> The value of dataKey into the specified key storage data type for String
     *</p>
     *
     * @param dataKey the data key
     * @param number is String basic data value
     * @return the writing on the success of the object itself
     */
    public SampleData putString(String dataKey, String number) {
        AtomicPointValue atomicPointValue1 = new AtomicPointValue();
        atomicPointValue1.putString(number);
        dataMap.put(dataKey, atomicPointValue1);
        return this;
    }

    /**
     * <p> Set up a sample data saved map
     *</p>
     *
     * @param dataMap sample data saved map
     * @return the writing on the success of the object itself
     */
    public SampleData setDataMap(Map<String, AtomicPointValue> dataMap) {
        // Keeps the caller's map by reference; passing null makes every later get or put on this
        // sample throw NullPointerException.
        this.dataMap = dataMap;
        return this;
    }

}
