/*
 * Keeps up to five spare instances on a singly linked free list threaded through next and guarded
 * by sPoolLock. obtain pops the head, or allocates a new instance when the list is empty. recycle
 * pushes this instance only while fewer than five are held; otherwise the instance is left out of
 * the pool.
 */
package unnamed;

public final class PooledObject
{
    private static final int MAX_POOL_SIZE = 5;

    public static final Object sPoolLock = new Object();
    public static PooledObject sPool;
    public static int sPoolSize;

    public ContentUriFilter data;
    public PooledObject next;


    public static PooledObject obtain()
    {
        synchronized (sPoolLock)
        {
            if (sPool != null)
            {
                PooledObject m = sPool;
                sPool = m.next;
                m.next = null;
                sPoolSize--;
                return m;
            }
        }
        return new PooledObject();
    }

    public final void recycle()
    {
        synchronized (sPoolLock)
        {
            if (sPoolSize < MAX_POOL_SIZE)
            {
                sPoolSize++;
                if (sPool != null)
                {
                    next = sPool;
                }
                sPool = this;
            }
        }
    }
}
