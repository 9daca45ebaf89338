/*
 * STAND-IN for the vendor account lite SDK (not in the first commit): receives a loaded page's
 * content.
 */
package com.hihonor.honorid.lite.utils;

public interface ResultListener<T> {
    void onResult(T result);
}
