/*
 * Holds a public list of health data records of one type.
 */
package unnamed;

import com.hihonor.mcs.fitness.health.data.HealthData;

import java.util.List;

public class HealthDataList<T extends HealthData>
{
    public List<T> records;
}
