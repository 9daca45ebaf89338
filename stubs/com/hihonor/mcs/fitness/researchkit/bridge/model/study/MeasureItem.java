/*
 * RESEARCH KIT STAND-IN: the vendor research kit (com.hihonor.mcs.fitness.researchkit) ships this
 * class in its library, which the first commit lacks; written from the kit's callers here, with the
 * members they use. No part of the vendor's code.
 */
package com.hihonor.mcs.fitness.researchkit.bridge.model.study;

/** One default measurement of a study, as the study list names it. */
public class MeasureItem {
}
