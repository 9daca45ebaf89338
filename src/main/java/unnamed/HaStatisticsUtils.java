/*
 * Holds a statistics flag fixed at 0 and logs that value at class load.
 */
package unnamed;

public final class HaStatisticsUtils {
    public static final int statisticsEnabled;

    static {
        statisticsEnabled = 0;
        SdkLogger.d("HaStatisticsUtils", "init statisticsValue=false");
    }
}
