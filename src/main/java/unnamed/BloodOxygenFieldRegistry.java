/*
 * Builds a one-entry map holding an integer constraint limited to 1 through 100. It then stores
 * that map in the shared Field.DATA_FIELD_NAME table under key 16.
 */
package unnamed;

import com.hihonor.mcs.fitness.health.datastruct.BloodOxygenField;
import com.hihonor.mcs.fitness.health.datastruct.Field;

import java.util.HashMap;

public final class BloodOxygenFieldRegistry extends BloodOxygenField {
    public static void registerDataFieldNames() {
        HashMap<String, NumericConstraint> fieldNameTypeChecks = new HashMap<>();
        NumericConstraint numericConstraint = new NumericConstraint("Integer", 0);
        numericConstraint.minValue = 1;
        numericConstraint.maxValue = 100;
        fieldNameTypeChecks.put("", numericConstraint);
        Field.DATA_FIELD_NAME.put(16, fieldNameTypeChecks);
    }
}
