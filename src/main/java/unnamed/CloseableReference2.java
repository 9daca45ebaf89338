/*
 * Reference-counted handles to a shared value: each handle holds one count on a SharedReference,
 * and closing it gives that count back at most once. The static factories pick a concrete
 * subclass, routing Bitmap and ImageBuffer values through the static bitmapType switch, while
 * cloneOrNull and cloneList hand out more handles through the subclass's copy. The holder must
 * close a handle; if the garbage collector finalizes one that is still open, the leak handler is
 * told and the handle is then closed. After construction, the closed flag is only read or written
 * while holding the handle's own lock.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public abstract class CloseableReference2<T> implements Cloneable, Closeable
{
	public static final LeakLogger defaultLeakHandler = new LeakLogger();
    public static final CloseableReleaser releaser = new CloseableReleaser();
    /**
     * Chooses the subclass that create uses for Bitmap and ImageBuffer values: 1, 2 and 3 each
     * select a specific kind, and any other value selects the default one.
     */
    public static int bitmapType;
    public boolean closed;
    public final LeakHandler leakHandler;
    public final SharedReference<T> sharedReference;
    /**
     * Kept so the leak handler can receive it when an unclosed handle is finalized; of always
     * passes null here.
     */
    public final Throwable stacktrace;
    
    public CloseableReference2(SharedReference<T> sharedreference, LeakHandler leakhandler, Throwable throwable)
    {
        closed = false;
        Objects.requireNonNull(sharedreference);
        sharedReference = sharedreference;
        // Locking the shared reference makes the liveness check and the increment one step, so a
        // count that has already reached zero cannot be revived: a count of 1 becomes 2, but 0
        // throws.
        synchronized (sharedreference)
        {
	    	// a reference may only be shared while it is still alive
	    	int refCount = sharedreference.refCount;
	    	if (refCount <= 0)
	    		throw new SharedReference.InvalidReferenceException();
	    	sharedreference.refCount = refCount + 1;
        }
        leakHandler = leakhandler;
        stacktrace = throwable;
    }
    
    public CloseableReference2(T t, ObjectReleaser<T> objectreleaser, LeakHandler leakhandler, Throwable throwable)
    {
        closed = false;
        sharedReference = new SharedReference<>(t, objectreleaser);
        leakHandler = leakhandler;
        stacktrace = throwable;
    }

    public static <T> CloseableReference2<T> create(T t, ObjectReleaser<T> objectreleaser, LeakHandler leakhandler, Throwable throwable)
    {
        if (t == null)
        {
            return null;
        }
        // Only these two value types use bitmapType; every other non-null value gets the default
        // subclass.
        if ((t instanceof Bitmap) || (t instanceof ImageBuffer))
        {
        	switch (bitmapType)
	        {
	        default:
	        	return new DefaultCloseableReference2<T>(t, objectreleaser, leakhandler, throwable);
	        	
	        case 1:
	        	return new BitmapCloseableReference<T>(t, objectreleaser, leakhandler, throwable);
	        	
	        case 2:
	        	return new NativeCloseableReference<T>(t, objectreleaser, leakhandler, throwable);
	        	
	        case 3:
	        	return new DualCloseableReference<T>(t, objectreleaser, leakhandler, throwable);
	        }
        } else
        {
        	return new DefaultCloseableReference2<T>(t, objectreleaser, leakhandler, throwable);
        }
    }

    public static <T> CloseableReference2<T> cloneOrNull(CloseableReference2<T> closeablereference)
    {
        if (closeablereference == null)
        	return null;
        // Locking the handle keeps it from being closed between the open check and the copy.
        synchronized (closeablereference)
        {
    		if (closeablereference.isOpen())
    			return closeablereference.copy();
    		else
    			return null;
        }
    }

    public static <T> ArrayList<CloseableReference2<T>> cloneList(List<CloseableReference2<T>> list)
    {
        if (list == null)
            return null;
        // Holds one entry per input, in the same order, with null wherever the input was null or
        // closed, so the caller must close every non-null entry.
        ArrayList arraylist = new ArrayList(list.size());
		for (CloseableReference2 closeablereference : list)
        	arraylist.add(cloneOrNull(closeablereference));

        return arraylist;
    }

    public static void closeSafely(CloseableReference2<?> closeablereference)
    {
        if (closeablereference != null)
			closeablereference.close();
    }

    public static void closeAll(List<? extends CloseableReference2<?>> list)
    {
        if (list != null)
        {
			for (Iterator iterator = list.iterator(); iterator.hasNext();)
			{
	            CloseableReference2 closeablereference = (CloseableReference2)iterator.next();
	            closeSafely(closeablereference);
			}

        }
    }

    public static boolean isValidRef(CloseableReference2<?> closeablereference)
    {
    	return closeablereference != null && closeablereference.isOpen();
    }

    public static <T extends Closeable> CloseableReference2<T> ofCloseable(T t)
    {
        return of(t, releaser);
    }
    
    public static <T> CloseableReference2<T> of(T t, ObjectReleaser<T> objectreleaser)
    {
    	LeakHandler leakhandler = defaultLeakHandler;
        if (t == null)
        {
            return null;
        } else
        {
            Throwable throwable = null;
            return create(t, objectreleaser, leakhandler, throwable);
        }
    }

    public abstract CloseableReference2<T> copy();

    @Override
    public Object clone()
        throws CloneNotSupportedException
    {
        return copy();
    }

    @Override
    public void close()
    {
        // The flag flips under the lock so only the first close reaches deleteReference; later
        // calls, and a finalize after a close, do nothing.
        synchronized (this)
        {
            if (closed)
                return;
            closed = true;
        }
        sharedReference.deleteReference();
    }

    @Override
    public void finalize()
        throws Throwable
    {
    	try
        {
	    	synchronized (this)
	        {
	            if (closed)
	                return;
	        }
	
	        // Reached only for a handle nobody closed: the handler is told first, and close then
	        // gives back this handle's count.
	        leakHandler.onLeak((SharedReference) sharedReference, stacktrace);
	        close();
    	}
    	finally
    	{
    		super.finalize();
    	}
    }

    /**
     * Fails the state check on a closed handle and throws NullPointerException if the shared value
     * is null, so a returned value is never null.
     */
    public final synchronized T get()
    {
        Preconditions.checkState(!closed);
        return Objects.requireNonNull(sharedReference.get());
    }

    public final synchronized boolean isOpen()
    {
        return !closed;
    }

    public static interface LeakHandler
    {

        public abstract void onLeak(SharedReference<Object> sharedreference, Throwable throwable);
    }

}
