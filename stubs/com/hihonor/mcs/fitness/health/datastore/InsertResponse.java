/*
 * STAND-IN for the vendor health kit's InsertResponse (not served): the result type an insert's
 * task names; no caller reads a member of it.
 */
package com.hihonor.mcs.fitness.health.datastore;

public class InsertResponse {
}
