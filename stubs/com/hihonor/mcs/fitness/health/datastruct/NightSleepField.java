/*
 * STAND-IN for the vendor health kit's NightSleepField (not served): the data structure of night sleep samples.
 * The first commit's field tables extend it to register their fields in Field's shared map.
 */
package com.hihonor.mcs.fitness.health.datastruct;

public class NightSleepField extends Field {
}
