/*
 * STAND-IN for the vendor health kit's CaloriesStatisticField (not served): the data structure of calorie statistics samples.
 * The first commit's field tables extend it to register their fields in Field's shared map.
 */
package com.hihonor.mcs.fitness.health.datastruct;

public class CaloriesStatisticField extends Field {
}
