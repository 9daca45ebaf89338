/* STAND-IN for the vendor health kit's OnSuccessListener (not served): a task's result. */
package com.hihonor.mcs.fitness.health.task;

public interface OnSuccessListener {
    void onSuccess(Object result);
}
