package unnamed;

/** An image to decode: a luminance source behind its binarizer; the black matrix is made once. */
public final class xh {
    public final ResourceTemplate binarizer;
    private DecodeResult matrix;

    public xh(ResourceTemplate binarizer) {
        if (binarizer == null) {
            throw new IllegalArgumentException("Binarizer must be non-null.");
        }
        this.binarizer = binarizer;
    }

    public DecodeResult getBlackMatrix() throws CachedException {
        if (matrix == null) {
            matrix = binarizer.build();
        }
        return matrix;
    }
}
