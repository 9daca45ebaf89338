/* STAND-IN for the vendor health kit's GoalRequest (not served): a goal on a data type and its target. */
package com.hihonor.mcs.fitness.health.goals;

import java.util.Objects;

public class GoalRequest {
    private final int dataType;
    private final Integer subscribeType;
    private final int targetValue;

    public GoalRequest(int dataType, Integer subscribeType, int targetValue) {
        this.dataType = dataType;
        this.subscribeType = subscribeType;
        this.targetValue = targetValue;
    }

    public int getDataType() {
        return dataType;
    }

    public Integer getSubscribeType() {
        return subscribeType;
    }

    public int getTargetValue() {
        return targetValue;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GoalRequest && ((GoalRequest) other).dataType == dataType
                && Objects.equals(((GoalRequest) other).subscribeType, subscribeType)
                && ((GoalRequest) other).targetValue == targetValue;
    }

    @Override
    public int hashCode() {
        return Objects.hash(dataType, subscribeType, targetValue);
    }
}
