/*
 * Releases a value by casting it to Closeable and closing it quietly, ignoring any IOException.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public final class CloseableReleaser
        implements ObjectReleaser
{
	@Override
	public final void release(Object obj)
	{
	   Closeable t = (Closeable)obj;
	    try
	    {
	    	Closeables.closeQuietly(t);
	    } catch (IOException ignored)
	    {
	    }
	}

	public CloseableReleaser()
	{
	}
}
