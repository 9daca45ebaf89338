/*
 * STAND-IN for the vendor account SDK (the system account service; not in the first commit): the SDK's factory.
 */
package com.hihonor.honorid;

public final class HonorIdFactory {
    private static final HonorIdFactory INSTANCE = new HonorIdFactory();

    public static HonorIdFactory getInstance() {
        return INSTANCE;
    }
}
