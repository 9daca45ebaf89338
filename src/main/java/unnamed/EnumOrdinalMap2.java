/*
 * Lookup table from each MappedEnum ordinal to a case label, filled once when the class loads.
 * Ordinals 0 to 9 map to labels 1 to 10, leaving 0 for entries that stay unset.
 */
package unnamed;

public final class EnumOrdinalMap2 {
    // Maps enum ordinals to switch case labels
    public static final int[] $SwitchMap$unnamed$MappedEnum = new int[MappedEnum.values().length];

    static {
        // Each assignment sits in its own try, so a NoSuchFieldError on one entry leaves the
        // others filled.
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
