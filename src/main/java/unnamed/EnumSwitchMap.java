/*
 * Holds a table from MappedEnum ordinals to case numbers, filled once when the class is
 * initialised. Each of the ten writes stores the ordinal plus one, for example ordinal 3 maps to
 * 4, so a slot that is never written stays 0. The array length comes from values().
 */
package unnamed;

public final class EnumSwitchMap {
    // Maps enum ordinals to switch case labels.
    public static final int[] $SwitchMap$unnamed$MappedEnum = new int[MappedEnum.values().length];

    static {
        // Each assignment has its own try block, so a NoSuchFieldError raised at one is swallowed
        // and the following assignments still run.
        try {
            $SwitchMap$unnamed$MappedEnum[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$MappedEnum[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$MappedEnum[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$MappedEnum[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$MappedEnum[4] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$MappedEnum[5] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$MappedEnum[6] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$MappedEnum[7] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$MappedEnum[8] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$MappedEnum[9] = 10;
        } catch (NoSuchFieldError e) {
        }
    }
}
