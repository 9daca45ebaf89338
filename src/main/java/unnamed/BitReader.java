/*
 * Reads unsigned bit fields from a byte array, most significant bit first. A byte index and a bit
 * offset within that byte persist across calls: bitsRemaining reports how many bits are left, and
 * readBits consumes from 1 to 32 bits at a time.
 */
package unnamed;

public final class BitReader {
    public int bitPos;
    public int bytePos;
    public final byte[] data;

    public BitReader(byte[] bArr) {
        this.data = bArr;
    }

    public final int bitsRemaining() {
        return (this.data.length - this.bytePos) * 8 - this.bitPos;
    }

    public final int readBits(int i) {
        if (i >= 1 && i <= 32) {
            if (i > bitsRemaining()) {
                throw new IllegalArgumentException(String.valueOf(i));
            }
            int i2 = 0;
            if (this.bitPos > 0) {
                int i3 = 8 - this.bitPos;
                int min = Math.min(i, i3);
                // The mask keeps only the next min bits of the partly read byte. Example: byte
                // 0xB5 at bitPos 3, reading 2 bits, gives mask 0x18, then 0x10, then 2 after the
                // shift.
                i2 = (((255 >> (8 - min)) << (i3 - min)) & this.data[this.bytePos]) >> (i3 - min);
                i -= min;
                this.bitPos += min;
                if (this.bitPos == 8) {
                    this.bitPos = 0;
                    this.bytePos++;
                }
            }
            if (i > 0) {
                while (i >= 8) {
                    // The & 255 stops the signed byte from sign-extending into the result.
                    i2 = (i2 << 8) | (this.data[this.bytePos] & 255);
                    i -= 8;
                    this.bytePos++;
                }
                if (i > 0) {
                    i2 = (i2 << i) | ((((255 >> (8 - i)) << (8 - i)) & this.data[this.bytePos]) >> (8 - i));
                    this.bitPos += i;
                }
            }
            return i2;
        }
        throw new IllegalArgumentException(String.valueOf(i));
    }
}
