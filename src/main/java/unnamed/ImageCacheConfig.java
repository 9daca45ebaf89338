package unnamed;

public final class ImageCacheConfig {
    public static final int defaultBitmapSize;
    public static volatile BitmapPool cache;
    public static final int maxMemorySize;

    static {
        long j = Runtime.getRuntime().maxMemory();
        // maxMemory can exceed int range, so clamp first; e.g. a 256 MiB heap gives a 192 MiB
        // limit.
        int i = (int) Math.min(j, Integer.MAX_VALUE);
        // Three quarters of the heap above 16 MiB, half of it otherwise.
        int i2 = i > 16777216 ? i / 4 * 3 : i / 2;
        maxMemorySize = i2;
        defaultBitmapSize = 384;
    }
}
