/*
 * Registers a schema under key 10001 in Field.DATA_FIELD_NAME. The status constraint is an Integer
 * limited to 6, 7, 8 and 1001, and the map entry for duration holds whatever ProtocolUtil.putEntry
 * returns when given the map, the status key and that constraint.
 */
package unnamed;

import com.hihonor.mcs.fitness.health.datastruct.Field;
import com.hihonor.mcs.fitness.health.datastruct.NightSleepField;

import java.util.HashMap;

/**
 * 睡眠信息字段
 */
public final class NightSleepFieldSchema extends NightSleepField {

    /**
     * 注册睡眠的字段模式 schema
     */
    public static void registerFieldSchemas() {
        HashMap<String, NumericConstraint> stringNumericConstraintHashMap = new HashMap<>();
        int[] sleepingStageEnumValue = {6, 7, 8, 1001};
        NumericConstraint statusConstraint = new NumericConstraint("Integer", 1);
        statusConstraint.allowedValues = sleepingStageEnumValue;
        stringNumericConstraintHashMap.put("duration", ProtocolUtil.putEntry(stringNumericConstraintHashMap, "status",
                statusConstraint, "Integer", 0));
        Field.DATA_FIELD_NAME.put(10001, stringNumericConstraintHashMap);
    }
}
