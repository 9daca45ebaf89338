package com.hihonor.mcs.fitness.researchkit.sensor.model.device;

/**
 * Stand-in for the vendor research kit's charge report (not served): the data of the watch's
 * charging notification (13570), its charge state.
 */
public class ChargeReport {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
