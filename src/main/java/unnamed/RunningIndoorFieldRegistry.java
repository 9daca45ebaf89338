/*
 * Registers the value type and limits of each indoor running data field in the shared field-name
 * table under key 552.
 */
package unnamed;

import com.hihonor.mcs.fitness.health.datastruct.Field;
import com.hihonor.mcs.fitness.health.datastruct.RunningIndoorField;

import java.util.HashMap;

public final class RunningIndoorFieldRegistry extends RunningIndoorField {
    public static void registerFields() {
        HashMap<String, NumericConstraint> fieldTypes = new HashMap<>();
        fieldTypes.put("distance", new NumericConstraint("Integer", 0));
        fieldTypes.put("sportTime", new NumericConstraint("Integer", 0));
        fieldTypes.put("calorie", new NumericConstraint("Float", 0));
        fieldTypes.put("speed", new NumericConstraint("Float", 0));
        fieldTypes.put("steps", new NumericConstraint("Integer", 0));
        fieldTypes.put("stepCadence", new NumericConstraint("Integer", 0));
        NumericConstraint numericConstraint = new NumericConstraint("Integer", 0);
        // Only average heart rate gets bounds, 31 to 254; the other fields keep the constraint's
        // defaults.
        numericConstraint.minValue = 31;
        numericConstraint.maxValue = 254;
        fieldTypes.put("avgHeartRate", numericConstraint);
        // Put replaces any earlier entry for this key, so calling this again swaps in a new map.
        Field.DATA_FIELD_NAME.put(552, fieldTypes);
    }
}
