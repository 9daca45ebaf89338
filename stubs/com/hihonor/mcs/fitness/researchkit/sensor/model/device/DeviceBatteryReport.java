package com.hihonor.mcs.fitness.researchkit.sensor.model.device;

/**
 * Stand-in for the vendor research kit's battery report (not served): the data of the watch's
 * battery notification (264), its charge in percent.
 */
public class DeviceBatteryReport {
    private int percent;

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }
}
