package unnamed;

import java.util.Map;

/**
 * Builds the health-data field tables (BloodPressureFieldDefinitions, WeightFieldDefinitions, the
 * sleep, heart-rate, walking and VO2max tables): putAndCreate stores the spec just filled in and
 * hands back the next, empty one; putField stores a fresh spec of the given type and kind.
 */
public final class FieldSpecs {

    private FieldSpecs() {
    }

    public static NumericConstraint putAndCreate(Map<String, NumericConstraint> fields, String name,
            NumericConstraint spec, String nextTypeName, int nextKind) {
        fields.put(name, spec);
        return new NumericConstraint(nextTypeName, nextKind);
    }

    public static void putField(String typeName, int kind, Map<String, NumericConstraint> fields, String name) {
        fields.put(name, new NumericConstraint(typeName, kind));
    }
}
