/*
 * STAND-IN for the vendor account lite SDK (com.hihonor.honorid, not in the first commit): the log
 * sink an app hands to the SDK through LiteParams.
 */
package com.hihonor.honorid;

public interface LiteLogInterceptor {
    void intercept(int level, String tag, String msg);
}
