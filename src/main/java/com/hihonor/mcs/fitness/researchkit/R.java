package com.hihonor.mcs.fitness.researchkit;

/**
 * R class.
 *
 */
public final class R {

    private R() {
    }

    /**
     * resource information class.
     */
    public static final class string {
        public static final int health_signature;

        private string() {
        }

        static {
            health_signature = 2131952078;
        }
    }
}
