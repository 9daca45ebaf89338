/*
 * Narrows HealthDataList to element types that extend HealthData, adding no members.
 */
package unnamed;

import com.hihonor.mcs.fitness.health.data.HealthData;

public final class HealthDataContainer<T extends HealthData> extends HealthDataList<T> {
}
