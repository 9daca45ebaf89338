/*
 * Builds a map from sleep field names to numeric constraints and registers it under key 3 of
 * Field.DATA_FIELD_NAME. Several entries come from nested FieldSpecs.putAndCreate calls. The
 * result of each call is configured and then handed to the next, so the settings on a result are
 * in place before the next call receives it.
 */
package unnamed;

import com.hihonor.mcs.fitness.health.datastruct.Field;
import com.hihonor.mcs.fitness.health.datastruct.SleepField;

import java.util.HashMap;

public final class SleepFieldDefinitions extends SleepField {
    public static void registerSleepFields() {
        final HashMap<String, NumericConstraint> sleepFieldsMap = new HashMap<>();
        sleepFieldsMap.put("deepSleep", new NumericConstraint("Integer", 0));
        sleepFieldsMap.put("lightSleep", new NumericConstraint("Integer", 0));
        sleepFieldsMap.put("remSleep", new NumericConstraint("Integer", 0));
        sleepFieldsMap.put("wideAwake", new NumericConstraint("Integer", 0));
        FieldSpecs.putField("Integer", 0, sleepFieldsMap, "awakeTimes");
        // The sleepType constraint gets allowedValues {0, 1} before it is passed to the call for
        // sleepType.
        int[] sleepTypes = {0, 1};
        NumericConstraint sleepTypeSpec = new NumericConstraint("Integer", 1);
        sleepTypeSpec.allowedValues = sleepTypes;
        NumericConstraint firstRangedSpec = FieldSpecs.putAndCreate(sleepFieldsMap, "sporadicNaps",
                FieldSpecs.putAndCreate(sleepFieldsMap, "sleepType", sleepTypeSpec, "Integer", 0), "Integer", 0);
        // This result and the next two each get the range 0 to 100 before being passed to the
        // following call.
        firstRangedSpec.minValue = 0;
        long upperBound = 100;
        firstRangedSpec.maxValue = upperBound;
        NumericConstraint secondRangedSpec = FieldSpecs.putAndCreate(sleepFieldsMap, "sleepQuality", firstRangedSpec, "Integer", 0);
        secondRangedSpec.minValue = 0;
        secondRangedSpec.maxValue = upperBound;
        NumericConstraint thirdRangedSpec = FieldSpecs.putAndCreate(sleepFieldsMap, "respiratoryQuality", secondRangedSpec, "Integer", 0);
        thirdRangedSpec.minValue = 0;
        thirdRangedSpec.maxValue = upperBound;
        // Arguments are evaluated innermost first, so deepSleepContinue runs before
        // sleepTimestamp, and that call's result is put under wakeupTimestamp.
        sleepFieldsMap.put("wakeupTimestamp",
                FieldSpecs.putAndCreate(sleepFieldsMap, "sleepTimestamp",
                        FieldSpecs.putAndCreate(sleepFieldsMap, "deepSleepContinue", thirdRangedSpec, "Long", 0), "Long", 0));

        // Registration comes last, after every entry above has been added to the map.
        Field.DATA_FIELD_NAME.put(3, sleepFieldsMap);
    }
}
