/*
 * Builds fixed pool settings at construction: a large pool with buckets from 128 KiB to 4 MiB
 * sized by the thread count, a small pool whose limits scale with the heap limit, a tiny pool of
 * 16 KiB buckets, and a shared trim registry created once.
 */
package unnamed;

import android.util.SparseIntArray;

public final class PoolConfig {
    public final PoolParams2 bitmapPool;
    public final PoolParams2 largePool;
    public final AppUtils2 trimRegistry;
    public final PoolParams2 smallBitmapPool;
    public final PoolParams2 tinyPool;
    public final int maxPoolSize;
    public final PoolStatsTracker2 poolParamsSupplier;
    public final PoolStatsTracker2 smallPoolParams;
    public final PoolStatsTracker2 tinyPoolParams;
    public final String poolType;

    public PoolConfig(Builder builder) {
        TraceHelper.isTracing();
        this.bitmapPool = BitmapPoolParamsFactory.create();
        this.poolParamsSupplier = PoolStatsTracker2.getInstance();
        int maxThreads = FlexPoolDefaults.maxThreads;
        // Example: with 4 threads the large pool may hold 4 * 4194304 bytes, which is 16 MiB.
        int largePoolMaxSize = maxThreads * 4194304;
        SparseIntArray largeBuckets = new SparseIntArray();
        // Doubles from 131072 to 4194304, giving six bucket sizes, each allowed maxThreads
        // entries.
        for (int bucketSize = 131072; bucketSize <= 4194304; bucketSize *= 2) {
            largeBuckets.put(bucketSize, maxThreads);
        }
        this.largePool = new PoolParams2(4194304, largePoolMaxSize, largeBuckets, FlexPoolDefaults.maxThreads);
        AppUtils2 instance;
        // Creates the shared AppUtils2 instance lazily under the class lock, so concurrent
        // constructors receive the same one.
        synchronized (AppUtils2.class) {
            if (AppUtils2.cachedInstance == null) {
                AppUtils2.cachedInstance = new AppUtils2();
            }
            instance = AppUtils2.cachedInstance;
        }
        this.trimRegistry = instance;
        SparseIntArray defaultBuckets = new SparseIntArray();
        defaultBuckets.put(1024, 5);
        defaultBuckets.put(2048, 5);
        defaultBuckets.put(4096, 5);
        defaultBuckets.put(8192, 5);
        defaultBuckets.put(16384, 5);
        defaultBuckets.put(32768, 5);
        defaultBuckets.put(65536, 5);
        defaultBuckets.put(131072, 5);
        defaultBuckets.put(262144, 2);
        defaultBuckets.put(524288, 2);
        defaultBuckets.put(1048576, 2);
        // The heap limit is clamped to Integer.MAX_VALUE before the int cast, because maxMemory
        // returns a long.
        int maxMemory = (int) Math.min(Runtime.getRuntime().maxMemory(), 2147483647L);
        // With a heap limit below 16 MiB the value is 3 MiB, below 32 MiB it is 6 MiB, and
        // otherwise 12 MiB.
        int maxPoolSize = maxMemory < 16777216 ? 3145728 : maxMemory < 33554432 ? 6291456 : 12582912;
        int defaultBucketsMaxSize = (int) Math.min(Runtime.getRuntime().maxMemory(), 2147483647L);
        int maxSizePerBucket2 = defaultBucketsMaxSize / 2;
        if (defaultBucketsMaxSize >= 16777216) {
            // Half of the heap limit below 16 MiB, three quarters from there on; dividing before
            // multiplying keeps the result within int range, so a 64 MiB limit gives 48 MiB.
            maxSizePerBucket2 = (defaultBucketsMaxSize / 4) * 3;
        }
        this.smallBitmapPool = new PoolParams2(maxPoolSize, maxSizePerBucket2, defaultBuckets, -1);
        this.smallPoolParams = PoolStatsTracker2.getInstance();
        SparseIntArray tinyPoolBuckets = new SparseIntArray();
        tinyPoolBuckets.put(16384, 5);
        // 81920 is exactly five 16384-byte buckets.
        this.tinyPool = new PoolParams2(81920, 1048576, tinyPoolBuckets, -1);
        this.tinyPoolParams = PoolStatsTracker2.getInstance();
        this.poolType = "legacy";
        this.maxPoolSize = 4194304;
        TraceHelper.isTracing();
    }

    public static final class Builder {
    }
}
