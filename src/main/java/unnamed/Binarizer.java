package unnamed;

import com.google.zxing.common.BitMatrix;

public abstract class Binarizer {
    /**
     * Final, so settings never change after construction; withSettings is the way to apply other
     * settings.
     */
    public final LuminanceSource settings;

    public Binarizer(LuminanceSource settings) {
        this.settings = settings;
    }

    abstract public Binarizer withSettings(LuminanceSource settings);

    abstract public BitMatrix build() throws CachedException;

    abstract public DecodeContext resolve(int index, DecodeContext frame) throws CachedException;
}
