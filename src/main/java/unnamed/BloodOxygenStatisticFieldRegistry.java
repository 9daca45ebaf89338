/*
 * Builds a map from the field names avgValue and maxValue to Integer constraints with value 0,
 * passes it to FieldSpecs.putField together with minValue, and then stores the map in
 * Field.DATA_FIELD_NAME.
 */
package unnamed;

import com.hihonor.mcs.fitness.health.datastruct.BloodOxygenStatisticField;
import com.hihonor.mcs.fitness.health.datastruct.Field;

import java.util.HashMap;

public final class BloodOxygenStatisticFieldRegistry extends BloodOxygenStatisticField {
    // Registers the statistic fields under data type 210.
    public static void registerStatisticFields() {
        HashMap<String, NumericConstraint> bloodOxygenFields = new HashMap<>();
        bloodOxygenFields.put("avgValue", new NumericConstraint("Integer", 0));
        bloodOxygenFields.put("maxValue", new NumericConstraint("Integer", 0));
        FieldSpecs.putField("Integer", 0, bloodOxygenFields, "minValue");
        Field.DATA_FIELD_NAME.put(210, bloodOxygenFields);
    }
}
