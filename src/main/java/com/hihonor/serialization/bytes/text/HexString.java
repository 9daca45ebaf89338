/*
 * Converts bytes to uppercase two-digit hex text, with an optional "0x" before each byte and a
 * configurable delimiter between bytes. It also parses hex text back to bytes. The fluent setters
 * change state that later toHexString calls use, and format parses then prints to normalize a hex
 * string into the current style.
 */
package com.hihonor.serialization.bytes.text;

import com.hihonor.serialization.bytes.data.Serialization;

import java.io.ByteArrayOutputStream;
import java.util.Locale;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HexString {

    private String mDelimiter = "";
    private boolean mWithPrefix = false;

    public String toHexString(byte[] ary) {
        return toHexString(ary, 0, ary.length);
    }

    public String toHexString(byte[] buff, int offset, int count) {
        StringJoiner joiner = new StringJoiner(mDelimiter);
        for (int i = 0; i < count; i++) {
            // Masking with 0xFF maps negative bytes to 0..255, so -1 prints as FF; single digits
            // get a leading zero, so 10 prints as 0A.
            String hexString = Integer.toHexString(buff[offset + i] & 0xFF).toUpperCase(Locale.ROOT);
            if (hexString.length() == 1) {
                hexString = "0" + hexString;
            }
            if (mWithPrefix) {
                hexString = "0x" + hexString;
            }
            joiner.add(hexString);
        }
        return joiner.toString();
    }

    public HexString delimiter(String delimiter) {
        mDelimiter = Serialization.requireArg(delimiter, "delimiter");
        return this;
    }

    public String format(String valueHexStr) {
        byte[] binary = fromHexString(valueHexStr);
        return toHexString(binary);
    }

    public byte[] fromHexString(String hexString) {
        // Text between matches is skipped, so "0x0A, 1b" and "0a1B" both yield {0x0A, 0x1B}, and a
        // trailing odd digit as in "ABC" is dropped. The last group is always the two hex digits,
        // whether or not a prefix matched.
        Matcher m = Pattern.compile("(0[xX])?([0-9a-fA-F]{2})").matcher(hexString);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while (m.find()) {
            int i = Integer.parseInt(m.group(m.groupCount()), 16);
            bos.write(i);
        }
        return bos.toByteArray();
    }

    public HexString withPrefix(boolean withPrefix) {
        mWithPrefix = withPrefix;
        return this;
    }
}
