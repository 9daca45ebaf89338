package unnamed;

import java.util.Map;

/**
 * Builds the health-data field tables (BloodPressureFieldDefinitions, WeightFieldDefinitions): each
 * call stores the spec just filled in and hands back the next, empty one.
 */
public final class FieldSpecs {

    private FieldSpecs() {
    }

    public static NumericConstraint putAndCreate(Map<String, NumericConstraint> fields, String name,
            NumericConstraint spec, String nextTypeName, int nextKind) {
        fields.put(name, spec);
        return new NumericConstraint(nextTypeName, nextKind);
    }
}
