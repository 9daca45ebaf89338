/*
 * Static helpers that put four ints into a map under four names and register an algorithm and OID
 * on a Bouncy Castle provider. The registered class name is built by joining a prefix and a
 * suffix. The rest is simple hash and string arithmetic.
 */
package unnamed;

import java.util.HashMap;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

public final class ProviderHelper
{
    public static void putNamedInts(int value, HashMap attrs, String name1, int extra1, String name2, int extra2, String name3, int extra3, String name4)
    {
        // The values shift one slot against the names: putNamedInts(8, m, "a", 16, "b", 24, "c",
        // 32, "d") stores a=8, b=16, c=24, d=32.
        attrs.put(name1, value);
        attrs.put(name2, extra1);
        attrs.put(name3, extra2);
        attrs.put(name4, extra3);
    }

    public static void registerAlgorithm(String prefix, String suffix, ConfigurableProvider provider, String name, ASN1ObjectIdentifier oid)
    {
        // The provider maps name and oid to prefix plus suffix, e.g. "x." and "Y" give "x.Y".
        provider.addAlgorithm(name, oid, new StringBuilder().append(prefix).append(suffix).toString());
    }

    public static int combineHash(String text, int offset, int multiplier)
    {
        // A hash of 10, offset 3 and multiplier 31 give 403. Large values wrap around in int
        // arithmetic.
        return (text.hashCode() + offset) * multiplier;
    }


    public static String concatWithLong(String text, long value) {
        return new StringBuilder().append(text).append(value).toString();
    }
}
