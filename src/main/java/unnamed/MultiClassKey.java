/*
 * Key made of two required classes and an optional third; equality and hash use all three. The
 * no-argument constructor leaves every field null, so the first two must be assigned before equals
 * or hashCode, which dereference them.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.util.Util;

public final class MultiClassKey {

    public Class<?> firstType;
    public Class<?> secondType;
    public Class<?> optionalType;

    public MultiClassKey() {
    }

    public MultiClassKey(@NonNull Class<?> first, @NonNull Class<?> second, @Nullable Class<?> optional) {
        this.firstType = first;
        this.secondType = second;
        this.optionalType = optional;
    }

    @Override
    public final boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        // Requires an exact class match, not instanceof.
        if (o == null || MultiClassKey.class != o.getClass()) {
            return false;
        }


        MultiClassKey other = (MultiClassKey) o;

        if (!firstType.equals(other.firstType)) {
            return false;
        }

        if (!secondType.equals(other.secondType)) {
            return false;
        }

        if (!Util.bothNullOrEqual(optionalType, other.optionalType)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // With hashes f, s and o the result is 31*(31*f + s) + o; a null optional class adds 0.
        int result = 31 * firstType.hashCode();

        result = 31 * (result + secondType.hashCode());

        result = result + (optionalType != null ? optionalType.hashCode() : 0);

        return result;
    }

    @Override
    public final String toString() {
        return "MultiClassKey{" + "first=" + firstType + ", second=" + secondType + '}';
    }
}
