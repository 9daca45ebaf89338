package unnamed;

import com.google.zxing.common.BitMatrix;

public abstract class Binarizer {
    /**
     * Final, so the luminance source never changes after construction; withSettings is the way to
     * binarize another source.
     */
    public final LuminanceSource luminanceSource;

    public Binarizer(LuminanceSource luminanceSource) {
        this.luminanceSource = luminanceSource;
    }

    abstract public Binarizer withSettings(LuminanceSource luminanceSource);

    abstract public BitMatrix build() throws CachedException;

    abstract public DecodeContext resolve(int index, DecodeContext frame) throws CachedException;
}
