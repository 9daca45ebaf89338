/*
 * Builds the weight constraint map and registers it under key 2 in Field.DATA_FIELD_NAME.
 * weightKilo is a Float from 1 to 560, bmi a Float of at least 0, and measureTime a Long of at
 * least 0.
 */
package unnamed;

import com.hihonor.mcs.fitness.health.datastruct.Field;
import com.hihonor.mcs.fitness.health.datastruct.WeightField;

import java.util.HashMap;

/**
 * 体重数据字段定义
 */
public final class WeightFieldDefinitions extends WeightField {
    public static void registerWeightFields() {
        HashMap<String, NumericConstraint> fields = new HashMap<>();

        // 体重千克 - Float；范围：1 - 560
        NumericConstraint weightSpec = new NumericConstraint("Float", 0);
        weightSpec.minValue = 1;
        weightSpec.maxValue = 560;

        // putAndCreate 存入上一个字段的规格，并返回下一个字段的新规格
        // BMI - Float；最小值 0
        NumericConstraint bmiSpec = FieldSpecs.putAndCreate(fields, "weightKilo", weightSpec, "Float", 0);
        bmiSpec.minValue = 0;

        // 测量时间 - Long；最小值 0
        NumericConstraint timeSpec = FieldSpecs.putAndCreate(fields, "bmi", bmiSpec, "Long", 0);
        timeSpec.minValue = 0;
        // measureTime is stored directly because no later putAndCreate call stores it.
        fields.put("measureTime", timeSpec);

        // The map is registered only when registerWeightFields is called.
        Field.DATA_FIELD_NAME.put(2, fields);
    }
}
