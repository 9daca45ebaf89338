/* STAND-IN for the vendor health kit's GoalEvent (not served): a goal's reading as the health app sends it. */
package com.hihonor.mcs.fitness.health.goals;

public class GoalEvent {
    private Integer subscribeType;
    private Integer dataType;
    private double realValue;
    private Double targetValue;

    public void setSubscribeType(Integer subscribeType) {
        this.subscribeType = subscribeType;
    }

    public void setDataType(Integer dataType) {
        this.dataType = dataType;
    }

    public void setRealValue(double realValue) {
        this.realValue = realValue;
    }

    public void setTargetValue(Double targetValue) {
        this.targetValue = targetValue;
    }
}
