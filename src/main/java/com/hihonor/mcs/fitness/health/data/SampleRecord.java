package com.hihonor.mcs.fitness.health.data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * sample record.
 *
 */
public class SampleRecord extends HealthData {

    /**
     * Each detail type maps to one list; a type with no entry has no list, not an empty one.
     */
    private Map<Integer, List<SampleData>> detailMap = new HashMap<>();

    /**
     * Created up front so the summary getters and putters work without setSummary being called.
     */
    private SummaryData summary = new SummaryData();

    public SampleRecord() {
    }

    /**
     * <p> constructor method of SampleRecord </p>
     *
     * @param dataType int type of data
     * @param startTime the start time of the period when the data was collected
     * @param endTime the end time of the period when the data was collected
     */
    public SampleRecord(int dataType, long startTime, long endTime) {
        setDataType(dataType);
        setStartTime(startTime);
        setEndTime(endTime);
    }

    /**
     * <p> the related data fields and values of the health data flat object </p>
     *
     * @param detailType related detailed data
     * @return the related data fields and values
     */
    public List<SampleData> getDetail(int detailType) {
        // Returns null when no list was put for this detail type.
        return detailMap.get(detailType);
    }

    /**
     * @return the related data fields and values of the health data flat object
     */
    public Map<Integer, List<SampleData>> getDetailMap() {
        // Returns the live map, so changes made through it change this record.
        return detailMap;
    }

    /**
     * <p> The value of summaryKey into the data summary formatted content of
     * the are converted into a value to the double</p>
     *
     * @param summaryKey summary data format is wanted to read the key
     * @return the value after the conversion
     */
    public Double getDoubleSummary(String summaryKey) {
        // All typed summary getters hand the key to the current summary object and return its
        // result unchanged.
        return summary.getDouble(summaryKey);
    }

    /**
     * <p> The value of summaryKey into the data summary formatted content of
     * the are converted into a value to the float</p>
     *
     * @param summaryKey summary data format is wanted to read the key
     * @return the value after the conversion
     */
    public Float getFloatSummary(String summaryKey) {
        return summary.getFloat(summaryKey);
    }

    /**
     * <p> The value of summaryKey into the data summary formatted content of
     * the are converted into a value to the int</p>
     *
     * @param summaryKey summary data format is wanted to read the key
     * @return the value after the conversion
     */
    public Integer getIntegerSummary(String summaryKey) {
        return summary.getInteger(summaryKey);
    }

    /**
     * <p> The value of summaryKey into the data summary formatted content of
     * the are converted into a value to the long</p>
     *
     * @param summaryKey summary data format is wanted to read the key
     * @return the value after the conversion
     */
    public Long getLongSummary(String summaryKey) {
        return summary.getLong(summaryKey);
    }

    /**
     * <p> The value of summaryKey into the data summary formatted content of
     * the are converted into a value to the String</p>
     *
     * @param summaryKey summary data format is wanted to read the key
     * @return the value after the conversion
     */
    public String getStringSummary(String summaryKey) {
        return summary.getString(summaryKey);
    }

    /**
     * @return summarize the information generated or calculated data
     */
    public SummaryData getSummary() {
        // Returns the live summary object, not a copy.
        return summary;
    }

    /**
     * <p> set type for detailType, and list for detailValue,
     * the type is used as the key in the map
     *</p>
     *
     * @param detailType related detailed data
     * @param detailValue set the bound data content
     * @return the writing on the success of the object itself
     */
    public SampleRecord putDetail(int detailType, List<SampleData> detailValue) {
        // Replaces any earlier list for this type, and keeps the caller's list by reference, so
        // later edits to it show up here.
        detailMap.put(detailType, detailValue);
        return this;
    }

    /**
     * <p> Values write summaryKey in data summary, and use the key double types </p>
     *
     * @param summaryKey summary data format is wanted to read the key
     * @param number type is double
     * @return the writing on the success of the object itself
     */
    public SampleRecord putDoubleSummary(String summaryKey, double number) {
        // All summary putters write into the current summary object and return this record, so
        // calls can be chained.
        summary.putDouble(summaryKey, number);
        return this;
    }

    /**
     * <p> Values write summaryKey in data summary, and use the key float types </p>
     *
     * @param summaryKey summary data format is wanted to read the key
     * @param number type is float
     * @return the writing on the success of the object itself
     */
    public SampleRecord putFloatSummary(String summaryKey, float number) {
        summary.putFloat(summaryKey, number);
        return this;
    }

    /**
     * <p> Values write summaryKey in data summary, and use the key int types </p>
     *
     * @param summaryKey summary data format is wanted to read the key
     * @param number type is int
     * @return the writing on the success of the object itself
     */
    public SampleRecord putIntegerSummary(String summaryKey, int number) {
        summary.putInteger(summaryKey, number);
        return this;
    }

    /**
     * <p> Values write summaryKey in data summary, and use the key long types </p>
     *
     * @param summaryKey summary data format is wanted to read the key
     * @param number type is long
     * @return the writing on the success of the object itself
     */
    public SampleRecord putLongSummary(String summaryKey, long number) {
        summary.putLong(summaryKey, number);
        return this;
    }

    /**
     * <p> Values write summaryKey in data summary, and use the key String types </p>
     *
     * @param summaryKey summary data format is wanted to read the key
     * @param number type is String
     * @return the writing on the success of the object itself
     */
    public SampleRecord putStringSummary(String summaryKey, String number) {
        summary.putString(summaryKey, number);
        return this;
    }

    /**
     * <p> set detail map, keyed by detail type </p>
     *
     * @param detailMap detail map
     * @return the writing on the success of the object itself
     */
    public SampleRecord setDetailMap(Map<Integer, List<SampleData>> detailMap) {
        // The map is kept by reference; a null map makes later getDetail and putDetail calls throw
        // NullPointerException.
        this.detailMap = detailMap;
        return this;
    }

    /**
     * <p> set summary </p>
     *
     * @param summary summary data
     * @return the writing on the success of the object itself
     */
    public SampleRecord setSummary(SummaryData summary) {
        // A null summary makes every later summary getter and putter throw NullPointerException.
        this.summary = summary;
        return this;
    }

}
