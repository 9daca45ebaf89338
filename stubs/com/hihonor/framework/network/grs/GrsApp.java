/*
 * Stand-in for the vendor GRS SDK (com.hihonor.framework.network.grs), which is not served.
 * Holds the SDK's test-environment switch; the stand-in answers the same either way.
 */
package com.hihonor.framework.network.grs;

public final class GrsApp {
    private static final GrsApp INSTANCE = new GrsApp();
    private boolean testEnv;

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    public void enableTestEnv(Boolean enable) {
        testEnv = Boolean.TRUE.equals(enable);
    }
}
