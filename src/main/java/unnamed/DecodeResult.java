package unnamed;

/** Black (set) and white pixels of a binarized image, one bit per pixel, row by row. */
public final class DecodeResult {
    public final int width;
    public final int height;
    private final boolean[] bits;

    public DecodeResult(int width, int height) {
        this.width = width;
        this.height = height;
        this.bits = new boolean[width * height];
    }

    public boolean get(int x, int y) {
        return bits[y * width + x];
    }

    public void set(int x, int y) {
        bits[y * width + x] = true;
    }
}
