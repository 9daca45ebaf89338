/*
 * Builds a field schema map and stores it under key 10 in Field.DATA_FIELD_NAME. maxVO2 is added
 * through FieldSpecs.putField, and maxVO2Level and sportType are Integer constraints limited to
 * fixed value lists.
 */
package unnamed;

import com.hihonor.mcs.fitness.health.datastruct.Field;
import com.hihonor.mcs.fitness.health.datastruct.MaxVO2Field;

import java.util.HashMap;

public final class MaxVO2Registrar extends MaxVO2Field {
    public static void registerFields() {
        HashMap<String, NumericConstraint> fieldMap = new HashMap<>();
        FieldSpecs.putField("Integer", 0, fieldMap, "maxVO2");
        NumericConstraint field1 = new NumericConstraint("Integer", 1);
        field1.allowedValues = new int[]{1, 2, 3, 4, 5, 6, 7};
        fieldMap.put("maxVO2Level", field1);
        NumericConstraint field2 = new NumericConstraint("Integer", 1);
        // Only these listed codes are accepted for sportType; 4, for instance, is not among them.
        field2.allowedValues = new int[]{1, 2, 3, 5, 21};
        fieldMap.put("sportType", field2);
        Field.DATA_FIELD_NAME.put(10, fieldMap);
    }
}
