/* STAND-IN for the vendor health kit's OnFailureListener (not served): a task's failure. */
package com.hihonor.mcs.fitness.health.task;

public interface OnFailureListener {
    void onFailure(Exception exception);
}
