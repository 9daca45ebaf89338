/*
 * Null checks that return their argument so they can be used inline, as the BinaryNumber
 * constructor does; a null throws SerializationException with msg in brackets.
 */
package com.hihonor.serialization.bytes.data;

public class Serialization {

    public static <T> T requireArg(T o, String msg) {
        if (o == null) {
            throw new SerializationException("Argument cannot be null [" + msg + "]");
        }
        return o;
    }

    /**
     * Behaves like requireArg; only the message wording differs.
     */
    public static <T> T requireNonNull(T o, String msg) {
        if (o == null) {
            throw new SerializationException("Value cannot be null [" + msg + "]");
        }
        return o;
    }

}
