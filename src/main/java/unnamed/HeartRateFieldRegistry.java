/*
 * Builds the heart-rate statistics field table: six names (max, min, average and the three resting
 * values), each with an Integer constraint of 0. The table is stored in Field.DATA_FIELD_NAME
 * under key 202.
 */
package unnamed;

import com.hihonor.mcs.fitness.health.datastruct.Field;
import com.hihonor.mcs.fitness.health.datastruct.HeartRateStatisticField;

import java.util.HashMap;

public final class HeartRateFieldRegistry extends HeartRateStatisticField {
    public static void registerFields() {
        HashMap<String, NumericConstraint> fields = new HashMap<>();
        String typeName = "Integer";
        fields.put("maxValue", new NumericConstraint(typeName, 0));
        fields.put("minValue", new NumericConstraint(typeName, 0));
        fields.put("averageValue", new NumericConstraint(typeName, 0));
        fields.put("maxRestingValue", new NumericConstraint(typeName, 0));
        fields.put("minRestingValue", new NumericConstraint(typeName, 0));
        // The sixth field goes through FieldSpecs.putField with the same type name and 0 instead of a
        // direct put.
        FieldSpecs.putField(typeName, 0, fields, "restingAveValue");
        // Calling registerFields again replaces the map for key 202 with a freshly built one.
        Field.DATA_FIELD_NAME.put(202, fields);
    }

}
