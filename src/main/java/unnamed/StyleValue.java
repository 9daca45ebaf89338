/*
 * Pairs a float with a StyleUnit. Two instances are equal when their units match and, unless the
 * unit is UNDEFINED or AUTO, their values match under Float.compare. toString picks its text by
 * the unit's ordinal.
 */
package unnamed;

public final class StyleValue {
    public final StyleUnit unit;
    public final float value;

    public StyleValue(float value, StyleUnit unit) {
        this.value = value;
        this.unit = unit;
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof StyleValue)) {
            return false;
        }
        StyleUnit styleUnit = ((StyleValue) object).unit;
        StyleUnit styleUnit2 = this.unit;
        boolean z = true;
        if (styleUnit2 != styleUnit) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f. For UNDEFINED and
        // AUTO the value is ignored, so values 1 and 2 with unit AUTO are equal.
        if (styleUnit2 == StyleUnit.UNDEFINED || styleUnit2 == StyleUnit.AUTO || Float.compare(this.value, ((StyleValue) object).value) == 0) {
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(this.value) + this.unit.intValue();
    }

    @Override
    public final String toString() {
        // Ordinals 0 to 3 give "undefined", the bare float, the float with "%", and "auto". For
        // example, 50f at ordinal 2 gives "50.0%". Any other ordinal throws.
        int ordinal = this.unit.ordinal();
        float f = this.value;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        throw new IllegalStateException();
                    }
                    return "auto";
                }
                return f + "%";
            }
            return Float.toString(f);
        }
        return "undefined";
    }
}
