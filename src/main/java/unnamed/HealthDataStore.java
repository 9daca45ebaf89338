/*
 * Final HealthDataList subtype for HealthData elements that adds no members of its own.
 */
package unnamed;

import com.hihonor.mcs.fitness.health.data.HealthData;

public final class HealthDataStore<T extends HealthData>
extends HealthDataList<T> {
}
