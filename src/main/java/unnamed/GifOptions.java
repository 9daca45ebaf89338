package unnamed;

public final class GifOptions {
    public static final Option<DecodeFormat> DECODE_FORMAT = Option.a(DecodeFormat.c, "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat");
    /**
     * Animation stays enabled unless a request sets this option true.
     */
    public static final Option<Boolean> DISABLE_ANIMATION = Option.a(Boolean.FALSE, "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");
}
