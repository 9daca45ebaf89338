/*
 * Pool of native buffers grouped into size buckets. The constructor copies the bucket sizes from
 * the pool parameters, then registers the pool and starts its statistics. The overrides pass
 * allocation to a subclass's createBuffer and round requests up to a bucket. A buffer counts as
 * reusable while it is open, and releasing it closes it.
 */
package unnamed;

import android.util.SparseIntArray;

public abstract class BufferPool extends AbstractPool {
    public final int[] sizes;

    public BufferPool(PoolEnvironment poolEnvironment, PoolParams poolParams, PoolCallbacks poolCallbacks) {
        super(poolEnvironment, poolParams, poolCallbacks);
        SparseIntArray sparseIntArray = poolParams.sizes;
        // getClass() is only a null check here, so parameters without a size map throw
        // NullPointerException.
        sparseIntArray.getClass();
        // keyAt walks a SparseIntArray in ascending key order, so sizes ends up sorted;
        // roundUpSize relies on that order.
        this.sizes = new int[sparseIntArray.size()];
        int i = 0;
        while (true) {
            int[] iArr = this.sizes;
            if (i < iArr.length) {
                iArr[i] = sparseIntArray.keyAt(i);
                i++;
            } else {
                this.registry.register();
                this.statsTracker.onInit();
                return;
            }
        }
    }

    public abstract NativeBuffer createBuffer(int i);

    @Override // unnamed.AbstractPool
    public final int normalizeSize(int i) {
        return i;
    }

    @Override // unnamed.AbstractPool
    public Object allocate(int i) {
        return createBuffer(i);
    }

    @Override // unnamed.AbstractPool
    public final int getSize(Object obj) {
        NativeBuffer nativeBuffer = (NativeBuffer) obj;
        nativeBuffer.getClass();
        return nativeBuffer.getSize();
    }

    @Override // unnamed.AbstractPool
    public final boolean isValidItem(Object obj) {
        NativeBuffer nativeBuffer = (NativeBuffer) obj;
        nativeBuffer.getClass();
        return !nativeBuffer.isClosed();
    }

    @Override // unnamed.AbstractPool
    public final void release(Object obj) {
        NativeBuffer nativeBuffer = (NativeBuffer) obj;
        nativeBuffer.getClass();
        nativeBuffer.close();
    }

    @Override // unnamed.AbstractPool
    public final int roundUpSize(int i) {
        // Returns the smallest bucket not below the request. With buckets {1024, 4096}, 2000 gives
        // 4096, 5000 has no bucket and stays 5000, and zero or negative sizes throw.
        if (i > 0) {
            for (int i2 : this.sizes) {
                if (i2 >= i) {
                    return i2;
                }
            }
            return i;
        }
        throw new AbstractPool.InvalidSizeException(i);
    }
}
