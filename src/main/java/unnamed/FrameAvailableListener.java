/*
 * Sets the shared FrameFlags available flag each time the SurfaceTexture reports a new frame, so
 * any code holding the same FrameFlags can see it.
 */
package unnamed;

import android.graphics.SurfaceTexture;

public final class FrameAvailableListener
implements android.graphics.SurfaceTexture.OnFrameAvailableListener
{
	public final FrameFlags state;

	@Override
	public final void onFrameAvailable(SurfaceTexture surfacetexture)
	{
		state.available.set(true);
	}

	public FrameAvailableListener(FrameFlags frameflags)
	{
		state = frameflags;
	}
}
