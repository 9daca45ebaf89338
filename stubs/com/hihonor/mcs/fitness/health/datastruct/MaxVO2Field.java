/*
 * STAND-IN for the vendor health kit's MaxVO2Field (not served): the data structure of maximal oxygen uptake samples.
 * The first commit's field tables extend it to register their fields in Field's shared map.
 */
package com.hihonor.mcs.fitness.health.datastruct;

public class MaxVO2Field extends Field {
}
