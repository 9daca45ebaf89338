package unnamed;

/** One binarized row of a barcode image: black pixels are set. */
public final class DecodeContext {
    private final boolean[] bits;

    public DecodeContext(int size) {
        this.bits = new boolean[size];
    }

    public int size() {
        return bits.length;
    }

    public boolean get(int i) {
        return bits[i];
    }

    public void set(int i) {
        bits[i] = true;
    }

    public void reverse() {
        for (int i = 0, j = bits.length - 1; i < j; i++, j--) {
            boolean t = bits[i];
            bits[i] = bits[j];
            bits[j] = t;
        }
    }
}
