/*
 * Gives every Map.Entry subclass final equals, hashCode and toString, all built only on getKey and
 * getValue, so subclasses supply just those accessors.
 */
package unnamed;

import java.util.Map;

public abstract class AbstractMapEntry<K, V> implements Map.Entry<K, V> {
    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof Map.Entry)) {
            return false;
        }
        return (ObjectHelper.areEqual(getKey(), ((Map.Entry) object).getKey()) &&
                ObjectHelper.areEqual(getValue(), ((Map.Entry) object).getValue()));
    }

    @Override
    public final int hashCode() {
        K k = getKey();
        V v = getValue();
        // A null key or value hashes as 0, so null=null gives 0, and "a"=null gives the hash of
        // "a".
        return ((k == null) ? 0 : k.hashCode()) ^
                ((v == null) ? 0 : v.hashCode());
    }

    @Override
    public final String toString() {
        String key = String.valueOf(getKey());
        String value = String.valueOf(getValue());
        // The first argument is the exact result length, for example 3 for key "a" and value "1",
        // producing "a=1".
        return StringConcat.concat(value.length() + key.length() + 1, key, "=", value);
    }
}
