/*
 * STAND-IN for the vendor account lite SDK (not in the first commit): the callback a lite call
 * hands its result to.
 */
package com.hihonor.honorid.lite.result;

public interface ResultCallback<T> {
    void callback(T result);
}
