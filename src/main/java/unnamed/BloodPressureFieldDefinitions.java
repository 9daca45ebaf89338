/*
 * Builds the constraint map for the blood-pressure fields and registers it in
 * Field.DATA_FIELD_NAME under key 15. Each FieldSpecs.putAndCreate call stores the previous
 * field's spec under its name and returns a new spec for the next field. That is why bounds are
 * set after each call, and why the last spec is stored directly.
 */
package unnamed;

import com.hihonor.mcs.fitness.health.datastruct.BloodPressureField;
import com.hihonor.mcs.fitness.health.datastruct.Field;

import java.util.HashMap;

/**
 * 血压数据字段定义
 */
public final class BloodPressureFieldDefinitions extends BloodPressureField {
    public static void registerBloodPressureFields() {
        // 姿势类型的可选值
        int[] allowedPressureTypes = {0, 2, 4, 5};

        HashMap<String, NumericConstraint> fields = new HashMap<>();

        // 收缩压 - Integer；范围：40 - 300
        NumericConstraint highSpec = new NumericConstraint("Integer", 0);
        highSpec.minValue = 40;
        highSpec.maxValue = 300;

        // 舒张压 - Integer；范围：30 - 200
        NumericConstraint lowSpec = FieldSpecs.putAndCreate(fields, "highPressure", highSpec, "Integer", 0);
        lowSpec.minValue = 30;
        lowSpec.maxValue = 200;

        // 扩展研究数据 - String
        fields.put("extendResearchValues", FieldSpecs.putAndCreate(fields, "lowPressure", lowSpec, "String", 0));

        // 姿势类型 - Integer；只允许给定的取值
        NumericConstraint pressureTypeSpec = new NumericConstraint("Integer", 1);
        // Only the values in allowedPressureTypes are accepted, not a min to max range.
        pressureTypeSpec.allowedValues = allowedPressureTypes;

        // 脉率 - Integer；范围：30 - 180
        NumericConstraint pulseSpec = FieldSpecs.putAndCreate(fields, "pressureType", pressureTypeSpec, "Integer", 0);
        pulseSpec.minValue = 30;
        pulseSpec.maxValue = 180;
        // pulse is the last field, so no putAndCreate call follows to store it.
        fields.put("pulse", pulseSpec);

        Field.DATA_FIELD_NAME.put(15, fields);

    }
}
