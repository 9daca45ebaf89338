/*
 * STAND-IN for the vendor health kit's RunningIndoorField (not served): the data structure of indoor running samples.
 * The first commit's field tables extend it to register their fields in Field's shared map.
 */
package com.hihonor.mcs.fitness.health.datastruct;

public class RunningIndoorField extends Field {
}
