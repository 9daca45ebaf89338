/*
 * A leak handler that logs a warning with the handler's and the shared reference's identity hashes
 * in hex and the class of the value, or null when there is no value; it does not use the stack
 * trace argument.
 */
package unnamed;

import unnamed.CloseableReference2.LeakHandler;

public final class LeakLogger
        implements LeakHandler
{
	@Override
	public final void onLeak(SharedReference<Object> sharedreference, Throwable throwable)
	{
        Object obj = sharedreference.get();
        Object args[] = new Object[3];
        args[0] = Integer.valueOf(System.identityHashCode(this));
        args[1] = Integer.valueOf(System.identityHashCode(sharedreference));
        String s;
        if (obj == null)
        	s = null;
        else
        	s = obj.getClass().getName();
		args[2] = s;
        AppUtils2.logFormattedWarning(CloseableReference2.class, "Finalized without closing: %x %x (type = %s)", args);
	}

	public LeakLogger()
	{
	}
}
