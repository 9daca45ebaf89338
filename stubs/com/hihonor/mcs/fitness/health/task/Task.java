/*
 * STAND-IN for the vendor health kit's Task (not served): the outcome of a health-data call,
 * handed to the listeners added before or after it completes.
 */
package com.hihonor.mcs.fitness.health.task;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private final List<OnSuccessListener> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    public synchronized Task<TResult> addOnSuccessListener(OnSuccessListener listener) {
        if (!complete) {
            successListeners.add(listener);
        } else if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public synchronized Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (!complete) {
            failureListeners.add(listener);
        } else if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }

    public synchronized void setResult(TResult result) {
        this.result = result;
        complete = true;
        for (OnSuccessListener listener : successListeners) {
            listener.onSuccess(result);
        }
    }

    /** A paged answer: each page goes to the success listeners; the last one completes the task. */
    public synchronized void setResult(TResult result, boolean last) {
        this.result = result;
        complete = last;
        for (OnSuccessListener listener : successListeners) {
            listener.onSuccess(result);
        }
    }

    public synchronized void setException(Exception exception) {
        this.exception = exception;
        complete = true;
        for (OnFailureListener listener : failureListeners) {
            listener.onFailure(exception);
        }
    }
}
