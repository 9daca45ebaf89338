/*
 * Maps DeviceType ordinals to case numbers in a table sized to the enum and filled once when the
 * class loads. For example, ordinal 4 gives 1 and ordinal 9 gives 6. Ordinals with no entry here,
 * such as 5, keep the array default of 0.
 */
package unnamed;

/**
 * Switch lookup table over {@link DeviceType} ordinals.
 */
public final class DeviceTypeSwitchMap {
    public static final int[] SWITCH_MAP = new int[DeviceType.values().length];

    static {
        try {
            SWITCH_MAP[4] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[2] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[9] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[8] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
