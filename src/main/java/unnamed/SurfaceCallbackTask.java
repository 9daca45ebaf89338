/*
 * Runnable that dispatches to one of four callbacks by a kind code, passing a stored target and
 * argument. Kinds 0 to 2 forward to static helpers on camera classes. Any other kind installs a
 * new surface texture on a spherical GL view: it saves the view's two old values, stores the new
 * texture and a Surface wrapping it, calls each element of the view's list, then releases the old
 * values.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.CameraRepository;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.util.Consumer;

import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;

import java.util.Iterator;

public final class SurfaceCallbackTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public SurfaceCallbackTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Each kind casts target and argument to fixed types, so a mismatched pair fails with
        // ClassCastException at run time.
        switch (this.kind) {
            case 0:
                Camera2CameraControl.c((Camera2CameraControl) this.target, (CallbackToFutureAdapter.Completer) this.argument);
                return;
            case 1:
                SurfaceRequest.a((Consumer) this.target, (Surface) this.argument);
                return;
            case 2:
                CameraRepository.b((CameraRepository) this.target, (CameraInternal) this.argument);
                return;
            default:
                SphericalGLSurfaceView view = (SphericalGLSurfaceView) this.target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.argument;
                // The previous values are held until the new ones are installed and the list is
                // called, and are released only then.
                SurfaceTexture surfaceTexture2 = view.g;
                Surface surface = view.h;
                Surface surface2 = new Surface(surfaceTexture);
                view.g = surfaceTexture;
                view.h = surface2;
                Iterator it = view.a.iterator();
                while (it.hasNext()) {
                    ((SphericalGLSurfaceView.b) it.next()).b();
                }
                // Either previous value may be null, as on the first swap, so each release is
                // guarded.
                if (surfaceTexture2 != null) {
                    surfaceTexture2.release();
                }
                if (surface != null) {
                    surface.release();
                    return;
                }
                return;
        }
    }
}
