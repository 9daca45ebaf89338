/*
 * Pools byte arrays in buckets whose sizes are the keys of the config's bucketSizes map.
 * getBucketedSize rounds a request up to the smallest configured bucket that fits, and allocate
 * makes a plain array of that length. The bucket size, the array length and the byte count are
 * therefore always the same number.
 */
package unnamed;

import android.util.SparseIntArray;

public class BucketedBytePool extends BucketPool<byte[]> implements BytePool {
    public final int[] sizeKeys;

    public BucketedBytePool(AppUtils2 memoryTrimmableRegistry, PoolConfig poolParams, BridgeListener poolStatsTracker) {
        super((TrimmableRegistry) memoryTrimmableRegistry, poolParams, (PoolStatsListener) poolStatsTracker);
        final SparseIntArray bucketSizes = poolParams.bucketSizes;
        // getClass() acts only as a null check and throws NullPointerException before any keys are
        // copied.
        bucketSizes.getClass();
        // SparseIntArray keeps its keys in ascending order, so sizeKeys is sorted and the loop in
        // getBucketedSize meets the smallest fitting bucket first.
        sizeKeys = new int[bucketSizes.size()];
        for (int i = 0; i < bucketSizes.size(); i++) {
            sizeKeys[i] = bucketSizes.keyAt(i);
        }
        registry.register();
        this.statsTracker.bind();
    }

    @Override
    public final void free(byte[] array) {
        array.getClass();
    }
    @Override
    public final byte[] allocate(final int intNumBytes) {
        return new byte[intNumBytes];
    }



    @Override
    public final int getBucketedSizeForValue(final byte[] array) {
        array.getClass();
        return array.length;
    }

    @Override
    public final int getBucketedSize(final int requestSize) {
        // Example with buckets 1024 and 4096: a request of 2000 returns 4096, and 5000 fits no
        // bucket, so 5000 comes back unchanged; 0 or less throws.
        if (requestSize <= 0) {
            throw new BucketPool.IllegalSizeException(requestSize);
        }
        // smallest bucket that can hold the requested size
        for (final int size : sizeKeys) {
            if (size >= requestSize) {
                return size;
            }
        }
        return requestSize;
    }

    @Override
    public final int getSizeInBytes(final int size) {
        return size;
    }
}
