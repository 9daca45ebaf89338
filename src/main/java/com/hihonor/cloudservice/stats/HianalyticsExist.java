/*
 * Reports whether the CloudServiceHiAnalyticsUtils class can be loaded, probing with Class.forName
 * on the first call and caching the answer in static fields shared by all callers.
 */
package com.hihonor.cloudservice.stats;

import com.hihonor.cloudservice.support.log.CloudServiceLog;

/**
 * Tool class for the hianalytics
 */
public class HianalyticsExist {
    public static final Object LOCK = new Object();

    public static boolean init = false;

    public static boolean hianalyticsExist = false;

    /**
     * Check whether hianalytics exist
     *
     * @return boolean
     */
    public static boolean hianalyticsExist() {
        // LOCK makes the probe run once even under concurrent first calls; init then stays true,
        // so a failed lookup is never retried.
        synchronized (LOCK) {
            if (!init) {
                boolean exist = true;
                try {
                    // The one-argument forName also initializes the class when it is found.
                    Class.forName("com.hihonor.cloudservice.hatool.CloudServiceHiAnalyticsUtils");
                } catch (ClassNotFoundException e) {
                    exist = false;
                    CloudServiceLog.i("HianalyticsExist", "In isHianalyticsExist, Failed to find class CloudServiceHiAnalyticsUtils.");
                }
                if (exist) {
                    hianalyticsExist = true;
                }
                init = true;
                CloudServiceLog.i("HianalyticsExist", "hianalytics exist: " + hianalyticsExist);
            }
            return hianalyticsExist;
        }
    }
}
