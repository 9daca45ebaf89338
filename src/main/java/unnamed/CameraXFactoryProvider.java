/*
 * Acts as a CameraX camera factory provider that answers every request with a new Camera2-backed
 * factory, so CameraX setup gets its camera implementation through this class.
 */
package unnamed;

import android.content.Context;

import androidx.camera.camera2.internal.Camera2CameraFactory;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraXConfig;
import androidx.camera.core.InitializationException;
import androidx.camera.core.impl.CameraFactory;
import androidx.camera.core.impl.CameraThreadConfig;
import androidx.camera.core.internal.StreamSpecsCalculator;

public final class CameraXFactoryProvider implements CameraFactory.Provider {
    @Override // androidx.camera.core.impl.CameraFactory.Provider
    public final CameraFactory newInstance(Context context, CameraThreadConfig cameraThreadConfig, CameraSelector cameraSelector,
            long cameraOpenRetryMaxTimeoutInMs, CameraXConfig cameraXConfig, StreamSpecsCalculator streamSpecsCalculator) throws InitializationException {
        // Each call builds a new Camera2 factory, passing its arguments through unchanged.
        return new Camera2CameraFactory(context, cameraThreadConfig, cameraSelector,
                cameraOpenRetryMaxTimeoutInMs, cameraXConfig, streamSpecsCalculator);
    }
}
