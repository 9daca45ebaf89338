/*
 * Takes CameraX builders and returns a camera selector, a Preview and an ImageAnalysis. As
 * written, every method here throws NullPointerException through throw null.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;

public class UseCaseConfigurator {
    @NonNull
    public CameraSelector createCameraSelector(
            @NonNull CameraSelector.Builder builder) {
        throw null;
    }

    @NonNull
    public Preview createPreview(@NonNull Preview.Builder builder) {
        throw null;
    }

    @NonNull
    public ImageAnalysis createImageAnalysis(
            @NonNull ImageAnalysis.Builder builder) {
        throw null;
    }
}
