/*
 * Arithmetic over finite fields whose size is a power of two, which the size - 1 mask needs. The
 * constructor fills expTable by repeated doubling reduced with the primitive, then inverts it into
 * logTable. multiply and inverse then work on exponents instead of bit products. DEFAULT_FIELD and
 * ALTERNATE_FIELD are the same objects as FIELD_301 and FIELD_67.
 */
package unnamed;

public final class GaloisField {
    public static final GaloisField ALTERNATE_FIELD;
    public static final GaloisField DEFAULT_FIELD;
    public static final GaloisField FIELD_19;
    public static final GaloisField FIELD_1033;
    public static final GaloisField FIELD_285;
    public static final GaloisField FIELD_301;
    public static final GaloisField FIELD_4201;
    public static final GaloisField FIELD_67;
    public final int[] expTable;
    public final int generatorBase;
    public final int[] logTable;
    public final GaloisFieldPoly one;
    public final int primitive;
    public final int size;
    public final GaloisFieldPoly zero;

    public GaloisField(int i, int i2, int i3) {
        this.primitive = i;
        this.size = i2;
        this.generatorBase = i3;
        this.expTable = new int[i2];
        this.logTable = new int[i2];
        int i4 = 1;
        for (int i5 = 0; i5 < i2; i5++) {
            this.expTable[i5] = i4;
            i4 *= 2;
            if (i4 >= i2) {
                // When doubling reaches size, the value is XORed with the primitive and masked
                // back into range. In GF(16) with primitive 19, 8 doubles to 16, and (16 ^ 19) &
                // 15 = 3 becomes expTable[4].
                i4 = (i4 ^ i) & (i2 - 1);
            }
        }
        // The loop stops at size - 1 because expTable repeats from there; logTable[0] stays 0 with
        // no meaning, so zero is handled separately.
        for (int i6 = 0; i6 < i2 - 1; i6++) {
            this.logTable[this.expTable[i6]] = i6;
        }
        this.zero = new GaloisFieldPoly(this, new int[]{0});
        this.one = new GaloisFieldPoly(this, new int[]{1});
    }

    static {
        GaloisField galoisField = new GaloisField(4201, 4096, 1);
        FIELD_4201 = galoisField;
        GaloisField galoisField2 = new GaloisField(1033, 1024, 1);
        FIELD_1033 = galoisField2;
        GaloisField galoisField3 = new GaloisField(67, 64, 1);
        FIELD_67 = galoisField3;
        GaloisField galoisField4 = new GaloisField(19, 16, 1);
        FIELD_19 = galoisField4;
        GaloisField galoisField5 = new GaloisField(285, 256, 0);
        FIELD_285 = galoisField5;
        GaloisField galoisField6 = new GaloisField(301, 256, 1);
        FIELD_301 = galoisField6;
        DEFAULT_FIELD = galoisField6;
        ALTERNATE_FIELD = galoisField3;
    }

    public final GaloisFieldPoly buildMonomial(int i, int i2) {
        if (i < 0) {
            throw new IllegalArgumentException();
        }
        // A coefficient of 0 returns the shared zero; otherwise the array has degree + 1 entries,
        // with the coefficient first and zeros after it.
        if (i2 == 0) {
            return this.zero;
        }
        int[] iArr = new int[i + 1];
        iArr[0] = i2;
        return new GaloisFieldPoly(this, iArr);
    }

    public final int inverse(int i) {
        if (i == 0) {
            throw new ArithmeticException();
        }
        int[] iArr = this.logTable;
        // The inverse's exponent is (size - 1) - log(i); zero has no inverse and throws.
        return this.expTable[(this.size - iArr[i]) - 1];
    }

    public final int multiply(int i, int i2) {
        if (i == 0 || i2 == 0) {
            return 0;
        }
        int[] iArr = this.logTable;
        int[] iArr2 = this.expTable;
        int[] iArr3 = this.logTable;
        // Adds exponents modulo size - 1: in GF(16), 8 times 2 gives exponent 3 + 1 = 4, and
        // expTable[4] = 3.
        return iArr2[(iArr[i] + iArr3[i2]) % (this.size - 1)];
    }

    @Override
    public final String toString() {
        return LayoutAnimationUtil.appendIntAndChar(new StringBuilder("GF(0x").append(Integer.toHexString(this.primitive)).append(','), this.size, ')');
    }
}
