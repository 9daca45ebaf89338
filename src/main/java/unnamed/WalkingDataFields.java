/*
 * Builds numeric constraints for the walking data fields and registers the finished map under key
 * 553 in the shared Field.DATA_FIELD_NAME table.
 */
package unnamed;

import com.hihonor.mcs.fitness.health.datastruct.Field;
import com.hihonor.mcs.fitness.health.datastruct.WalkingField;

import java.util.HashMap;

public final class WalkingDataFields
  extends WalkingField
{
  public static void registerFields()
  {
    HashMap<String, NumericConstraint> map = new HashMap<>();
    map.put("distance", new NumericConstraint("Integer", 0));
    map.put("sportTime", new NumericConstraint("Integer", 0));
    map.put("calorie", new NumericConstraint("Float", 0));
    map.put("speed", new NumericConstraint("Float", 0));
    map.put("steps", new NumericConstraint("Integer", 0));
    map.put("stepCadence", new NumericConstraint("Integer", 0));
    NumericConstraint heartRate = new NumericConstraint("Integer", 0);
    // Only the heart-rate constraint is given bounds here, 31 to 254.
    heartRate.minValue = 31;
    heartRate.maxValue = 254;
    // The inner putAndCreate call runs first, with the heart-rate constraint. Its result feeds the
    // outer call for totalRiseHeight, and that result is stored under totalDropHeight.
    map.put("totalDropHeight", FieldSpecs.putAndCreate(map, "totalRiseHeight",
        FieldSpecs.putAndCreate(map, "avgHeartRate", heartRate, "Float", 0), "Float", 0));
    Field.DATA_FIELD_NAME.put(553, map);
  }
}
