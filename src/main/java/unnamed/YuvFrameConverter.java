/*
 * Turns YUV_420_888 camera frames into an NV21 byte array, the full Y plane followed by V/U pairs,
 * and passes it to the subclass's createFrame. When the U and V planes turn out to share one
 * interleaved buffer, the chroma bytes are bulk-copied. Otherwise each plane is copied through
 * YuvPlaneUtils. A rotationDegrees of 1 turns the luma a quarter turn clockwise and swaps width
 * and height. Any other format is logged and yields null.
 */
package unnamed;

import android.graphics.ImageFormat;
import android.media.Image;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.ImageProxy;

import java.nio.ByteBuffer;

public abstract class YuvFrameConverter implements FrameAnalyzer {
    public abstract @Nullable
    ScanResult createFrame(byte[] yuv, int width, int height);

    @Override
    public final ScanResult analyze(@NonNull ImageProxy image, int rotationDegrees) {
        if (image.getFormat() == ImageFormat.YUV_420_888) {
            ScanResult frame;
            int width = image.getWidth();
            int height = image.getHeight();
            Image img = image.getImage();
            Image.Plane[] planes;
            planes = img.getPlanes();
            int count = width * height;
            // 640×480 gives count 307200 and an array of 307200 + 153600 = 460800 bytes.
            byte[] nv21 = new byte[count / 4 * 2 + count];
            ByteBuffer uBuffer = planes[1].getBuffer();
            ByteBuffer vBuffer = planes[2].getBuffer();
            int pos = vBuffer.position();
            int origUBufLimit = uBuffer.limit();
            // Moving V's start forward one byte and dropping U's last byte makes the comparison
            // test v[i+1] == u[i], which holds when both planes view one VUVU… buffer.
            vBuffer.position(pos + 1);
            uBuffer.limit(origUBufLimit - 1);
            int remaining = vBuffer.remaining();
            int chromaSize = 2 * count / 4 /* NV21 色度大小 = 2 * 总像素 / 4 */;
            // For 640×480, chromaSize is 153600, so V must have 153598 bytes left after the
            // one-byte skip.
            boolean interleaved = remaining == chromaSize - 2 /* NV21 色度缓冲区大小 = 色度大小 - 2 */
                    && vBuffer.compareTo(uBuffer /* 直接比较内容 */) == 0;
            // Restores the original position and limit so that the copies below read from each
            // plane's start.
            vBuffer.position(pos);
            uBuffer.limit(origUBufLimit);
            if (interleaved) {
                planes[0].getBuffer().get(nv21, 0, count /* nv21 已初始化为 0 */);
                ByteBuffer uBufLocal = planes[1].getBuffer();
                ByteBuffer vBufLocal = planes[2].getBuffer();
                // One V byte plus chromaSize - 1 bytes of the shared buffer fill exactly the
                // chroma area from count to the end.
                vBufLocal.get(nv21, count, 1);
                uBufLocal.get(nv21, count + 1, chromaSize - 1);
            } else {
                // V is written from offset count and U from count + 1, matching NV21's V-first
                // order.
                YuvPlaneUtils.copyPlane(planes[0], width, height, nv21, 0, 1);
                YuvPlaneUtils.copyPlane(planes[1], width, height, nv21, count + 1, 2);
                YuvPlaneUtils.copyPlane(planes[2], width, height, nv21, count, 2);
            }
            byte[] imageBytes = nv21;
            ByteBuffer wrapBuffer = ByteBuffer.wrap(imageBytes);
            // wrap(...).array() returns the same backing array, so imageBytes is still nv21.
            imageBytes = wrapBuffer.array();
            if (rotationDegrees == 1) {
                byte[] rotatedData = new byte[imageBytes.length];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        // Pixel (x, y) lands in row x, column height-1-y of a height-wide image.
                        // With width 4 and height 2, (3, 1) goes to index 3*2 + 2 - 1 - 1 = 6.
                        // Only the first width×height bytes are rotated, and the rest of
                        // rotatedData stays zero.
                        rotatedData[x * height + height - y - 1] = imageBytes[x + y * width];
                    }
                }
                // After the turn, height is the new width.
                frame = createFrame(rotatedData, height, width);
            } else {
                frame = createFrame(imageBytes, width, height);
            }
            return frame;
        } else {
            // Any format other than YUV_420_888 is logged and produces no frame.
            String msgStr = "imageFormat: " + image.getFormat();
            Log.w(LogTags.getTag(), String.valueOf(msgStr));
            return null;
        }
    }

}
