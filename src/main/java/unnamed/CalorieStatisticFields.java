package unnamed;

import com.hihonor.mcs.fitness.health.datastruct.CaloriesStatisticField;
import com.hihonor.mcs.fitness.health.datastruct.Field;

import java.util.HashMap;

/**
 * Registers six calorie sub-fields, each an Integer with constraint value 0, as one map under
 * FieldRegistry and again under key 207.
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
        FieldRegistry.register("Integer", 0, calorieFields, "calorieTotalKal");
        Field.DATA_FIELD_NAME.put(207, calorieFields);
    }
}
