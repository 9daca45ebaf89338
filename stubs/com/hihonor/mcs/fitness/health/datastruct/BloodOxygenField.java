/*
 * STAND-IN for the vendor health kit's BloodOxygenField (not served): the data structure of blood oxygen samples.
 * The first commit's field tables extend it to register their fields in Field's shared map.
 */
package com.hihonor.mcs.fitness.health.datastruct;

public class BloodOxygenField extends Field {
}
