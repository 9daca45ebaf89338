/*
 * Builds a constraint map of calorie statistics fields and publishes it in the shared
 * Field.DATA_FIELD_NAME registry, keyed by field name. Each call creates a new map, so a repeat
 * call stores a new instance under 207 and does not change the old one.
 */
package unnamed;

import com.hihonor.mcs.fitness.health.datastruct.CaloriesStatisticField;
import com.hihonor.mcs.fitness.health.datastruct.Field;

import java.util.HashMap;

/**
 * Registers seven calorie sub-fields, each an Integer with constraint value 0, as one map under key
 * 207 (the seventh through FieldSpecs.putField).
 */
public final class CalorieStatisticFields extends CaloriesStatisticField {
    public static void registerCalorieFields() {
        HashMap<String, NumericConstraint> calorieFields = new HashMap<>();
        calorieFields.put("calorieRun", new NumericConstraint("Integer", 0));
        calorieFields.put("calorieWalk", new NumericConstraint("Integer", 0));
        calorieFields.put("calorieRide", new NumericConstraint("Integer", 0));
        calorieFields.put("calorieExcise", new NumericConstraint("Integer", 0));
        calorieFields.put("calorieOther", new NumericConstraint("Integer", 0));
        calorieFields.put("calorieTarget", new NumericConstraint("Integer", 0));
        // FieldSpecs.putField receives the map before it is published, so whatever it adds is
        // already there once the map appears under 207.
        FieldSpecs.putField("Integer", 0, calorieFields, "calorieTotalKal");
        Field.DATA_FIELD_NAME.put(207, calorieFields);
    }
}
