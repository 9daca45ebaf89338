package unnamed;

import java.nio.charset.Charset;

/**
 * Character sets that barcode byte segments are decoded with.
 */
public final class BarcodeCharsets {
    public static final Charset DEFAULT_CHARSET = Charset.defaultCharset();
    public static final Charset SHIFT_JIS_CHARSET = Charset.forName("SJIS");
    /** Null where the platform has no GB2312. */
    public static final Charset GB2312_CHARSET = Charset.isSupported("GB2312") ? Charset.forName("GB2312") : null;
    /** Whether the platform's default charset is Shift_JIS or EUC-JP. */
    public static final boolean ASSUME_SHIFT_JIS = SHIFT_JIS_CHARSET.equals(DEFAULT_CHARSET)
            || (Charset.isSupported("EUC_JP") && Charset.forName("EUC_JP").equals(DEFAULT_CHARSET));

    private BarcodeCharsets() {
    }
}
