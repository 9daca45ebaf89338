/*
 * Builds a lookup from MappedEnum ordinals to case numbers 1 to 12, filled once when the class
 * loads. Code can use it to turn a MappedEnum ordinal into a fixed case number.
 */
package unnamed;

public final class EnumOrdinalMap {
    /**
     * Sized to the number of MappedEnum constants; any slot not assigned below stays 0.
     */
    public static final int[] $SwitchMap$unnamed$MappedEnum = new int[MappedEnum.values().length];

    static {
        try {
            $SwitchMap$unnamed$MappedEnum[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$MappedEnum[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$MappedEnum[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$MappedEnum[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$MappedEnum[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$MappedEnum[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$MappedEnum[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$MappedEnum[7] = 8;
        } catch (NoSuchFieldError e) {}
        // Ordinals 10 and 11 take case numbers 9 and 10, and ordinals 8 and 9 below take 11 and
        // 12. Past ordinal 7 the numbering does not follow ordinal order.
        try {
            $SwitchMap$unnamed$MappedEnum[10] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$MappedEnum[11] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$MappedEnum[8] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$MappedEnum[9] = 12;
        } catch (NoSuchFieldError e) {}
    }
}
