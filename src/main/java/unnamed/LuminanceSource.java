/*
 * Abstract grayscale image of fixed width and height that subclasses read row by row or as one
 * matrix. By default it cannot crop or rotate. toString renders it as text, one character per
 * pixel and one line per row.
 */
package unnamed;

public abstract class LuminanceSource {
    public final int width;
    public final int height;

    public LuminanceSource(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract byte[] getRow(int y, byte[] row);

    public abstract byte[] getMatrix();

    public boolean isCropSupported() {
        return false;
    }

    public LuminanceSource rotateCounterClockwise() {
        throw new UnsupportedOperationException("This luminance source does not support rotation by 90 degrees.");
    }

    @Override
    public final String toString() {
        byte[] row = new byte[width];
        // Capacity is width characters plus one newline for each row.
        StringBuilder result = new StringBuilder((width + 1) * height);
        for (int y = 0; y < height; y++) {
            // The buffer is offered back to getRow, which may fill it or return another array.
            row = getRow(y, row);
            for (int x = 0; x < width; x++) {
                // Masking reads the signed byte as 0 to 255; byte -56 becomes 200, which prints as
                // a space.
                int luminance = row[x] & 0xFF;
                char c;
                if (luminance < 0x40) {
                    c = '#';
                } else if (luminance < 0x80) {
                    c = '+';
                } else if (luminance < 0xC0) {
                    c = '.';
                } else {
                    c = ' ';
                }
                result.append(c);
            }
            result.append('\n');
        }
        return result.toString();
    }
}
