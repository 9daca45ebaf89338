/*
 * Derives a camera target resolution from the display size and applies it to image analysis only.
 * The camera selector and the preview are built from their builders unchanged.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;

import java.util.Locale;

public final class ResolutionAwareConfig extends UseCaseConfigurator {

    public Size targetSize;

    /**
     * The shorter display side is capped at maxTargetSize, and the longer side comes from
     * whichever of 4:3 or 16:9 is nearest the display's ratio. Example: a 1080x2340 portrait
     * display has ratio 2.17, which is 0.39 from 16:9 and 0.83 from 4:3, so with maxTargetSize 720
     * the result is 720x1280.
     */
    public ResolutionAwareConfig(Context context, int maxTargetSize) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width  = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        DebugLog.log(String.format(Locale.getDefault(), "displayMetrics: %dx%d", width, height));

        if (width < height) { // 竖屏，按宽度封顶
            float ratio = (float) height / width;
            width = Math.min(width, maxTargetSize);
            // 比较高宽比为 4:3 还是 16:9
            if (Math.abs(ratio - 4f / 3) < Math.abs(ratio - 16f / 9)) { // 按4:3计算
                targetSize = new Size(width, Math.round(width * (4f / 3)));
            } else {
                targetSize = new Size(width, Math.round(width * (16f / 9)));
            }
        } else { // 横屏，按高度封顶
            // A square display also takes this branch; its ratio of 1.0 is nearer 4:3, so the
            // width becomes the height times 4/3.
            float ratio = (float) width / height;
            height = Math.min(height, maxTargetSize);
            // 比较高宽比为 4:3 还是 16:9
            if (Math.abs(ratio - 4f / 3) < Math.abs(ratio - 16f / 9)) { // 按4:3计算
                targetSize = new Size(Math.round(height * (4f / 3)), height); // 宽×高
            } else {
                targetSize = new Size(Math.round(height * (16f / 9)), height);
            }
        }
        DebugLog.log("targetSize: " + targetSize);
    }



    @Override
    @NonNull
    public CameraSelector createCameraSelector(@NonNull CameraSelector.Builder builder) {
        return builder.build();
    }


    @Override
    @NonNull
    public ImageAnalysis createImageAnalysis(@NonNull ImageAnalysis.Builder builder) {
        builder.setTargetResolution(targetSize);
        return builder.build();
    }


    @Override
    @NonNull
    public Preview createPreview(@NonNull Preview.Builder builder) {
        return builder.build();
    }
}
