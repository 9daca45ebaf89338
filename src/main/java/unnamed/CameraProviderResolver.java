/*
 * Adapts camera provider initialization to CallbackToFutureAdapter. attachCompleter hands the
 * provider, the completer and the CameraX instance to ProcessCameraProvider.c, and its return
 * value becomes the future's debug tag.
 */
package unnamed;

import androidx.camera.core.CameraX;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CameraProviderResolver implements CallbackToFutureAdapter.Resolver {
    public final ProcessCameraProvider cameraProvider;

    public final CameraX camera;

    public CameraProviderResolver(ProcessCameraProvider provider, CameraX context) {
        this.cameraProvider = provider;
        this.camera = context;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return ProcessCameraProvider.c(this.cameraProvider, completer, this.camera);
    }
}
