package com.hihonor.mcs.fitness.researchkit.bridge;

import android.content.Context;

/**
 * Holds no state; init accepts any arguments, null included, and does nothing.
 */
public class HiResearchBridgeStack {
    /**
     * Initializes the bridge stack; does nothing.
     *
     * @param backendContext backend context
     * @param interfaceStack function stack
     */
    public static void init(Context backendContext, HiResearchBridgeStack interfaceStack) {
    }
}
