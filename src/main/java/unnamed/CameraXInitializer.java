/*
 * Resolver for a callback-to-future adapter. When the adapter calls attachCompleter, the stored
 * context and CameraX instance are passed, together with the completer, to CameraX.b, and that
 * call's result becomes attachCompleter's return value.
 */
package unnamed;

import android.content.Context;

import androidx.camera.core.CameraX;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CameraXInitializer implements CallbackToFutureAdapter.Resolver {
    public final CameraX cameraX;
    public final Context context;

    public CameraXInitializer(Context context, CameraX cameraX) {
        this.cameraX = cameraX;
        this.context = context;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return CameraX.b(this.cameraX, this.context, completer);
    }
}
