/*
 * Holds the result of a wear-state query. HealthProviderImpl deserializes it from JSON inside a
 * Response, and its three int fields are stored as given with no checks.
 */
package com.hihonor.mcs.fitness.researchkit.sensor.model.userState;

public class WearStateResponse {
    private int subType;//取和发起请求子项相同的值
    private int itemType;//结果能对应哪个子项
    private int value;

    /**
     * Leaves all three fields at 0. Any field missing from the parsed JSON therefore reads as 0.
     */
    public WearStateResponse() {
        //Do not implement
    }

    public WearStateResponse(int subType, int itemType, int value) {
        this.subType = subType;
        this.itemType = itemType;
        this.value = value;
    }

    public int getItemType() {
        return itemType;
    }

    public int getSubType() {
        return subType;
    }

    public int getValue() {
        return value;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
