/*
 * Decodes numeric, alphanumeric, byte and Hanzi segment payloads from a BitReader and appends the
 * text to a shared StringBuilder. Each method is given the segment's character count, checks that
 * enough bits remain before reading, and throws ConnectionException on short input or out-of-range
 * values. Numeric and alphanumeric values both index ALPHANUMERIC_TABLE through
 * toAlphanumericChar, whose first ten entries are the digits. decodeByte also stores the raw bytes
 * in a list and picks a charset from an ECI, a hint map or byte-pattern guessing, while
 * decodeHanzi maps 13-bit values onto GB2312 byte pairs.
 */
package unnamed;

import com.google.zxing.DecodeHintType;
import com.google.zxing.common.CharacterSetECI;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

public final class SegmentDecoder {
    /**
     * Forty-five symbols indexed by value, so toAlphanumericChar rejects any index of 45 or more.
     */
    public static final char[] ALPHANUMERIC_TABLE = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:".toCharArray();

    /**
     * Each pair is one 11-bit value first*45+second; e.g. 461 gives 461/45=10 ('A') and 461%45=11
     * ('B'). An odd leftover character takes 6 bits. A pair value of 2025 or more gives a first
     * index of 45 and throws.
     */
    public static void decodeAlphanumeric(BitReader bitReader, StringBuilder sb, int count, boolean percentAsSeparator) throws ConnectionException {
        // Marks where this segment's text starts, so the percent pass below leaves earlier text
        // untouched.
        int length = sb.length();
        while (count > 1) {
            if (bitReader.bitsRemaining() < 11) {
                throw ConnectionException.createException();
            }
            int readBits = bitReader.readBits(11);
            sb.append(toAlphanumericChar(readBits / 45));
            sb.append(toAlphanumericChar(readBits % 45));
            count -= 2;
        }
        if (count == 1) {
            if (bitReader.bitsRemaining() < 6) {
                throw ConnectionException.createException();
            }
            sb.append(toAlphanumericChar(bitReader.readBits(6)));
        }
        if (percentAsSeparator) {
            while (length < sb.length()) {
                if (sb.charAt(length) == '%') {
                    if (length < sb.length() - 1) {
                        int next = length + 1;
                        if (sb.charAt(next) == '%') {
                            // "%%" stands for a literal percent sign
                            sb.deleteCharAt(next);
                            length++;
                            continue;
                        }
                    }
                    // a single '%' stands for the group separator
                    sb.setCharAt(length, '\u001d');
                }
                length++;
            }
        }
    }

    /**
     * Requires count*8 bits up front, then reads count whole bytes. Charset priority is the ECI if
     * given, then the CHARACTER_SET hint, then a UTF-16 byte order mark when there are more than
     * two bytes, and only then guessing.
     */
    public static void decodeByte(BitReader bitReader, StringBuilder sb, int count, CharacterSetECI characterSet, ArrayList list, Map map) throws ConnectionException {
        if (count * 8 > bitReader.bitsRemaining()) {
            throw ConnectionException.createException();
        }
        byte[] bytes = new byte[count];
        for (int i = 0; i < count; i++) {
            bytes[i] = (byte) bitReader.readBits(8);
        }
        Charset charset;
        if (characterSet != null) {
            // Charset.forName throws for a name the runtime does not support.
            charset = Charset.forName(characterSet.name());
        } else if (map != null && map.containsKey(DecodeHintType.CHARACTER_SET)) {
            charset = Charset.forName(map.get(DecodeHintType.CHARACTER_SET).toString());
        } else if (count > 2 && ((bytes[0] == -2 && bytes[1] == -1) || (bytes[0] == -1 && bytes[1] == -2))) {
            // UTF-16 byte order mark
            charset = StandardCharsets.UTF_16;
        } else {
            // guess the encoding from the byte patterns
            boolean utf8Bom = count > 3 && bytes[0] == -17 && bytes[1] == -69 && bytes[2] == -65;
            boolean canBeIso88591 = true;
            boolean canBeShiftJis = true;
            boolean canBeUtf8 = true;
            int utf8BytesLeft = 0;
            int utf2BytesChars = 0;
            int utf3BytesChars = 0;
            int utf4BytesChars = 0;
            int isoHighOther = 0;
            int sjisBytesLeft = 0;
            int sjisKatakanaChars = 0;
            int sjisCurKatakanaWordLength = 0;
            int sjisMaxKatakanaWordLength = 0;
            int sjisCurDoubleBytesWordLength = 0;
            int sjisMaxDoubleBytesWordLength = 0;
            // Three candidate tests run side by side on each byte; the loop stops early once none
            // of them can still hold.
            for (int i = 0; i < count && (canBeIso88591 || canBeShiftJis || canBeUtf8); i++) {
                int value = bytes[i] & 255;
                // A lead byte's high bits set how many continuation bytes follow: 110xxxxx one,
                // 1110xxxx two, 11110xxx three. A continuation byte without its top bit, a
                // 10xxxxxx byte in lead position, or 11111xxx rules UTF-8 out.
                if (canBeUtf8) {
                    if (utf8BytesLeft > 0) {
                        if ((value & 128) == 0) {
                            canBeUtf8 = false;
                        } else {
                            utf8BytesLeft--;
                        }
                    } else if ((value & 128) != 0) {
                        if ((value & 64) == 0) {
                            canBeUtf8 = false;
                        } else {
                            utf8BytesLeft++;
                            if ((value & 32) == 0) {
                                utf2BytesChars++;
                            } else {
                                utf8BytesLeft++;
                                if ((value & 16) == 0) {
                                    utf3BytesChars++;
                                } else {
                                    utf8BytesLeft++;
                                    if ((value & 8) == 0) {
                                        utf4BytesChars++;
                                    } else {
                                        canBeUtf8 = false;
                                    }
                                }
                            }
                        }
                    }
                }
                // Bytes 128-159 rule ISO-8859-1 out; 160-191, 215 and 247 count as isoHighOther,
                // which later weighs against choosing it.
                if (canBeIso88591) {
                    if (value > 127 && value < 160) {
                        canBeIso88591 = false;
                    } else if (value > 159 && (value < 192 || value == 215 || value == 247)) {
                        isoHighOther++;
                    }
                }
                // Bytes 129-159 and 224-239 open a two-byte character whose second byte must be
                // 64-252 and not 127. Bytes 161-223 count as single-byte katakana, and 128, 160
                // and 240 upward rule Shift_JIS out. Each kind's run length resets when the other
                // kind or a byte below 128 appears.
                if (canBeShiftJis) {
                    if (sjisBytesLeft > 0) {
                        if (value < 64 || value == 127 || value > 252) {
                            canBeShiftJis = false;
                        } else {
                            sjisBytesLeft--;
                        }
                    } else if (value == 128 || value == 160 || value > 239) {
                        canBeShiftJis = false;
                    } else if (value > 160 && value < 224) {
                        sjisKatakanaChars++;
                        sjisCurKatakanaWordLength++;
                        if (sjisCurKatakanaWordLength > sjisMaxKatakanaWordLength) {
                            sjisMaxKatakanaWordLength = sjisCurKatakanaWordLength;
                        }
                        sjisCurDoubleBytesWordLength = 0;
                    } else if (value > 127) {
                        sjisBytesLeft++;
                        sjisCurDoubleBytesWordLength++;
                        if (sjisCurDoubleBytesWordLength > sjisMaxDoubleBytesWordLength) {
                            sjisMaxDoubleBytesWordLength = sjisCurDoubleBytesWordLength;
                        }
                        sjisCurKatakanaWordLength = 0;
                    } else {
                        sjisCurDoubleBytesWordLength = 0;
                        sjisCurKatakanaWordLength = 0;
                    }
                }
            }
            // Input that ends partway through a multibyte sequence fits neither UTF-8 nor
            // Shift_JIS.
            if (canBeUtf8 && utf8BytesLeft > 0) {
                canBeUtf8 = false;
            }
            if (canBeShiftJis && sjisBytesLeft > 0) {
                canBeShiftJis = false;
            }
            // UTF-8 is chosen only when it is valid and at least one multibyte sequence was seen;
            // pure ASCII falls through.
            if (canBeUtf8 && (utf8Bom || utf2BytesChars + utf3BytesChars + utf4BytesChars > 0)) {
                charset = StandardCharsets.UTF_8;
            } else {
                // Shift_JIS is the default, kept when it is still possible and either
                // ASSUME_SHIFT_JIS is set or a katakana or double-byte run reached 3.
                charset = BarcodeCharsets.SHIFT_JIS_CHARSET;
                if (!canBeShiftJis || (!BarcodeCharsets.ASSUME_SHIFT_JIS && sjisMaxKatakanaWordLength < 3 && sjisMaxDoubleBytesWordLength < 3)) {
                    if (canBeIso88591 && canBeShiftJis) {
                        // With both open, ISO-8859-1 is taken unless the only katakana are exactly
                        // two in one run, or isoHighOther is a tenth or more of the bytes. Example
                        // with ASSUME_SHIFT_JIS off: bytes AB give no runs and isoHighOther 0, and
                        // 0*10 < 2 picks ISO-8859-1.
                        if ((sjisMaxKatakanaWordLength != 2 || sjisKatakanaChars != 2) && isoHighOther * 10 < count) {
                            charset = StandardCharsets.ISO_8859_1;
                        }
                    } else if (canBeIso88591) {
                        charset = StandardCharsets.ISO_8859_1;
                    } else if (!canBeShiftJis) {
                        charset = canBeUtf8 ? StandardCharsets.UTF_8 : BarcodeCharsets.DEFAULT_CHARSET;
                    }
                }
            }
        }
        sb.append(new String(bytes, charset));
        // Raw bytes go to list whatever charset was chosen, so callers keep the exact segment
        // bytes.
        list.add(bytes);
    }

    /**
     * GB2312 support and 13 bits per character are both checked before any read, so the loop reads
     * without further checks. Each value v splits into high v/96 and low v%96; e.g. v=100 gives
     * 0x0104, which is below 2560, and adding 41377 gives 0xA2A5, written as bytes 0xA2 then 0xA5.
     */
    public static void decodeHanzi(BitReader bitReader, StringBuilder sb, int count) throws ConnectionException {
        if (BarcodeCharsets.GB2312_CHARSET == null) {
            throw ConnectionException.createException();
        }
        if (count * 13 > bitReader.bitsRemaining()) {
            throw ConnectionException.createException();
        }
        byte[] bytes = new byte[count * 2];
        int offset = 0;
        while (count > 0) {
            int readBits = bitReader.readBits(13);
            int assembled = ((readBits / 96) << 8) | (readBits % 96);
            // shift the 13-bit value into the GB2312 double-byte range
            if (assembled < 2560) {
                assembled += 41377;
            } else {
                // Example: v=960 gives 10<<8 = 2560, so this branch adds 42657 to reach 45217,
                // written as bytes 0xB0 and 0xA1.
                assembled += 42657;
            }
            bytes[offset] = (byte) (assembled >> 8);
            bytes[offset + 1] = (byte) assembled;
            offset += 2;
            count--;
        }
        sb.append(new String(bytes, BarcodeCharsets.GB2312_CHARSET));
    }

    /**
     * Three digits take 10 bits, two take 7 and one takes 4; values of 1000, 100 or 10 and above
     * cannot be digit groups and throw. Example: a 10-bit value of 123 appends 1, 2, 3.
     */
    public static void decodeNumeric(BitReader bitReader, StringBuilder sb, int count) throws ConnectionException {
        while (count >= 3) {
            if (bitReader.bitsRemaining() < 10) {
                throw ConnectionException.createException();
            }
            int threeDigits = bitReader.readBits(10);
            if (threeDigits >= 1000) {
                throw ConnectionException.createException();
            }
            sb.append(toAlphanumericChar(threeDigits / 100));
            sb.append(toAlphanumericChar((threeDigits / 10) % 10));
            sb.append(toAlphanumericChar(threeDigits % 10));
            count -= 3;
        }
        if (count == 2) {
            if (bitReader.bitsRemaining() < 7) {
                throw ConnectionException.createException();
            }
            int twoDigits = bitReader.readBits(7);
            if (twoDigits >= 100) {
                throw ConnectionException.createException();
            }
            sb.append(toAlphanumericChar(twoDigits / 10));
            sb.append(toAlphanumericChar(twoDigits % 10));
        } else if (count == 1) {
            if (bitReader.bitsRemaining() < 4) {
                throw ConnectionException.createException();
            }
            int digit = bitReader.readBits(4);
            if (digit >= 10) {
                throw ConnectionException.createException();
            }
            sb.append(toAlphanumericChar(digit));
        }
    }

    /**
     * Only the upper bound is checked; any index of 45 or more throws ConnectionException.
     */
    public static char toAlphanumericChar(int index) throws ConnectionException {
        char[] table = ALPHANUMERIC_TABLE;
        if (index < table.length) {
            return table[index];
        }
        throw ConnectionException.createException();
    }
}
