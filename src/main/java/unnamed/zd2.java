package unnamed;

/** Luminance of ARGB pixels (as from Bitmap.getPixels), weighting green twice. */
public final class zd2 extends LuminanceSource {
    private final byte[] luminances;

    public zd2(int width, int height, int[] pixels) {
        super(width, height);
        luminances = new byte[width * height];
        for (int i = 0; i < luminances.length; i++) {
            int p = pixels[i];
            luminances[i] = (byte) ((((p >> 16) & 0xff) + 2 * ((p >> 8) & 0xff) + (p & 0xff)) / 4);
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(luminances, y * width, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        return luminances;
    }
}
