/*
 * Draws animation frames onto a canvas from whichever source can supply them, and schedules
 * background preparation of upcoming frames. drawFrame calls renderFrame, then queues prefetch
 * tasks on the DefaultFramePreparer for frames that are neither pending nor cached. Frames are
 * rendered by the AnimatedFrameRenderer's compositor. setBounds may replace the renderer's backend
 * and compositor, after which updateDimensions recomputes the size used for new bitmaps. The frame
 * cache comes from the factory that built this object, and both clear and reset empty it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;

import java.util.Locale;

public final class BitmapAnimationBackend implements AnimationBackend, InactivityCheckingBackend.InactivityListener {
    /**
     * Config for bitmaps created in the new-bitmap step; it is always ARGB_8888, whatever config
     * the image reports.
     */
    public final Bitmap.Config bitmapConfig;
    public final BitmapCreator frameFactory;
    public final FrameCache frameCache;
    public final SizedSource frameInfo;
    /**
     * Cached by updateDimensions and used as the size of newly created frame bitmaps; -1 means
     * neither the image nor the bounds gave a size.
     */
    public int width;
    public int height;
    /**
     * Null until setBounds is called; while null, frames are drawn unscaled at the canvas origin.
     */
    public Rect bounds;
    public final Paint paint;
    public final FrameRenderer frameRenderer;
    public final PrefetchStrategy prefetchConfig;
    public final FramePreparer prefetchScheduler;

    public BitmapAnimationBackend(BitmapCreator bitmapCreator, FrameCache frameCache, PrivacyDelegate privacyDelegate, AnimatedFrameRenderer frameRenderer, FixedPrefetchStrategy prefetchConfig, DefaultFramePreparer prefetchScheduler) {
        this.bitmapConfig = Bitmap.Config.ARGB_8888;
        this.frameFactory = bitmapCreator;
        this.frameCache = frameCache;
        this.frameInfo = privacyDelegate;
        this.frameRenderer = frameRenderer;
        this.prefetchConfig = prefetchConfig;
        this.prefetchScheduler = prefetchScheduler;
        // Paint flags 6 combine FILTER_BITMAP_FLAG and DITHER_FLAG, so scaled frames are filtered
        // and dithered.
        this.paint = new Paint(6);
        // Must run after frameRenderer is assigned, since it reads the renderer's backend.
        this.updateDimensions();
    }

    @Override
    public int getBackendWidth() {
        return this.frameInfo.getBackendWidth();
    }

    @Override
    public int getBackendHeight() {
        return this.frameInfo.getBackendHeight();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public void clear() {
        this.frameCache.clear();
    }

    @Override
    public boolean drawFrame(int frameNumber, Canvas dest, Drawable parent) {
        boolean success = this.renderFrame(dest, frameNumber, 0);
        if (this.prefetchConfig != null && this.prefetchScheduler != null) {
            FrameCache frameCache = this.frameCache;
            FixedPrefetchStrategy prefetchConfig = (FixedPrefetchStrategy) this.prefetchConfig;
            DefaultFramePreparer prefetchScheduler = (DefaultFramePreparer) this.prefetchScheduler;

            // Considers the next framesToPrefetch frames after the one drawn; e.g. with a count of
            // 3 and frameNumber 5, the offsets 1, 2 and 3 are added.
            for (int i = 1; i <= prefetchConfig.framesToPrefetch; ++i) {
                int frame = (frameNumber + i) % this.getBackendWidth();
                // The task key mixes this backend's hash code with the frame number, to keep apart
                // the tasks of backends that share one preparer.
                int preparedKey = 31 * this.hashCode() + frame;
                // The check and the put happen under the pendingTasks lock, so two draws cannot
                // queue the same key twice; a frame that is already pending or already cached is
                // skipped.
                synchronized (prefetchScheduler.pendingTasks) {
                    if (prefetchScheduler.pendingTasks.get(preparedKey) != null || frameCache.hasFrame(frame)) {
                        continue;
                    }

                    DefaultFramePreparer.PrepareTask prefetchTask = prefetchScheduler.new PrepareTask(this, frameCache, frame, preparedKey);
                    prefetchScheduler.pendingTasks.put(preparedKey, prefetchTask);
                    prefetchScheduler.executorService.execute(prefetchTask);
                }
            }
        }

        return success;
    }

    @Override
    public void reset() {
        this.clear();
    }

    @Override
    public int getFrameDuration(int frameNumber) {
        return this.frameInfo.getFrameDuration(frameNumber);
    }

    @Override
    public void setAlpha(@IntRange(
        from = 0L,
        to = 255L
) int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public void setBounds(Rect bounds) {
        this.bounds = bounds;
        AnimatedFrameRenderer frameRenderer = (AnimatedFrameRenderer) this.frameRenderer;
        SizedHolder sizedHolder = (SizedHolder) frameRenderer.backend;
        // A new SizedHolder is built only when the bounds the holder would use differ from those
        // it last rendered for; otherwise the existing one is kept.
        if (!SizedHolder.getBoundsToUse(sizedHolder.image, bounds).equals(sizedHolder.renderedBounds)) {
            BitmapHolder bitmapHolder = sizedHolder.bitmapHolder;
            boolean downscaleFrames = sizedHolder.downscaleFrames;
            DrawableUtil frameSource = sizedHolder.drawableUtil;
            sizedHolder = new SizedHolder(frameSource, bitmapHolder, bounds, downscaleFrames);
        }

        // A replaced holder needs a fresh compositor bound to it; the existing callback is reused.
        if (sizedHolder != frameRenderer.backend) {
            frameRenderer.backend = sizedHolder;
            FrameCompositor.Callback cbKey = frameRenderer.compositorCallback;
            frameRenderer.compositor = new FrameCompositor(sizedHolder, cbKey);
        }

        this.updateDimensions();
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    public boolean drawFrameBitmap(int frameNumber, CloseableReference<Bitmap> bitmapReference, Canvas canvas, int frameType) {
        if (!CloseableReference.isValidRef(bitmapReference)) {
            return false;
        } else {
            // Without bounds the bitmap is drawn at its own size; with bounds it is scaled to fill
            // them.
            if (this.bounds == null) {
                canvas.drawBitmap(bitmapReference.get(), 0.0F, 0.0F, this.paint);
            } else {
                canvas.drawBitmap(bitmapReference.get(), null, this.bounds, this.paint);
            }

            // Frames drawn from the fallback source are not cached again.
            if (frameType != 3) {
                frameCache.putFrame(frameNumber, bitmapReference);
            }

            return true;
        }
    }

    /**
     * Tries the frame sources in order (cached, reused, newly created, fallback) until one of them draws.
     */
    public boolean renderFrame(Canvas canvas, int frameNumber, int frameType) {
        int nextFrameType;
        CloseableReference bitmapReference;
        boolean frameDrawn;
        switch (frameType) {
            case 0:
                bitmapReference = null;
                try {
                    bitmapReference = frameCache.getBitmap(frameNumber);
                    frameDrawn = this.drawFrameBitmap(frameNumber, bitmapReference, canvas, 0);
                } finally {
                    // Each step releases its own reference in finally, whether or not drawing
                    // succeeded.
                    CloseableReference.closeSafely(bitmapReference);
                }

                nextFrameType = 1;
                break;
            case 1:
                bitmapReference = null;
                try {
                    bitmapReference = frameCache.getBackFrame();
                    // The reused back frame is re-rendered with the requested frame before it is
                    // drawn; if rendering fails, nothing is drawn and the chain moves on to a new
                    // bitmap.
                    boolean frameReady = this.renderReferenceOnFrame(frameNumber, bitmapReference);
                    frameDrawn = false;
                    if (frameReady) {
                        frameDrawn = this.drawFrameBitmap(frameNumber, bitmapReference, canvas, 1);
                    }
                } finally {
                    CloseableReference.closeSafely(bitmapReference);
                }

                nextFrameType = 2;
                break;
            case 2:
                try {
                    bitmapReference = this.frameFactory.createBitmap(this.width, this.height, this.bitmapConfig);
                } catch (RuntimeException runtimeException) {
                    // A bitmap allocation failure is logged and ends the chain with false, so in
                    // that case the front-frame fallback is not tried.
                    FrescoLogger.logWarningWithException(BitmapAnimationBackend.class, "Failed to create frame bitmap", runtimeException);
                    return false;
                }

                try {
                    boolean frameReady = this.renderReferenceOnFrame(frameNumber, bitmapReference);
                    frameDrawn = frameReady && this.drawFrameBitmap(frameNumber, bitmapReference, canvas, 2);
                } finally {
                    CloseableReference.closeSafely(bitmapReference);
                }

                nextFrameType = 3;
                break;
            case 3:
                bitmapReference = null;
                try {
                    bitmapReference = frameCache.getFrontFrame();
                    frameDrawn = this.drawFrameBitmap(frameNumber, bitmapReference, canvas, 3);
                } finally {
                    CloseableReference.closeSafely(bitmapReference);
                }

                nextFrameType = -1;
                break;
            default:
                frameDrawn = false;
                nextFrameType = -1;
        }

        // Moves on to the next source only while nothing has been drawn; e.g. a cache miss at step
        // 0 and a failed render at step 1 lead to step 2, and step 3 ends the chain whatever its
        // result.
        return frameDrawn || nextFrameType == -1 ? frameDrawn : this.renderFrame(canvas, frameNumber, nextFrameType);
    }

    /**
     * Renders frameNumber into the given bitmap through the compositor. An invalid reference or an
     * IllegalStateException from rendering yields false, and the exception is also logged.
     */
    private boolean renderReferenceOnFrame(int frameNumber, CloseableReference<Bitmap> bitmapReference) {
        if (!CloseableReference.isValidRef(bitmapReference)) {
            return false;
        } else {
            Bitmap bitmap = (Bitmap) bitmapReference.get();
            AnimatedFrameRenderer frameRenderer = (AnimatedFrameRenderer) this.frameRenderer;
            boolean rendered = false;

            try {
                frameRenderer.compositor.renderFrame(frameNumber, bitmap);
                rendered = true;
            } catch (IllegalStateException runtimeException) {
                BridgeListener.log(6, AnimatedFrameRenderer.class.getSimpleName(), String.format((Locale) null, "Rendering of frame unsuccessful. Frame number: %d", frameNumber), runtimeException);
            }

            if (!rendered) {
                CloseableReference.closeSafely(bitmapReference);
            }

            return rendered;
        }
    }

    /**
     * Takes width and height from the current backend image, falling back to the bounds when the
     * image reports -1; e.g. an image width of -1 with bounds 400 wide gives 400.
     */
    public void updateDimensions() {
        AnimatedFrameRenderer frameRenderer = (AnimatedFrameRenderer) this.frameRenderer;
        this.width = ((SizedHolder) frameRenderer.backend).image.getWidth();
        if (this.width == -1) {
            this.width = this.bounds == null ? -1 : this.bounds.width();
        }

        this.height = ((SizedHolder) frameRenderer.backend).image.getHeight();
        if (this.height == -1) {
            this.height = this.bounds == null ? -1 : this.bounds.height();
        }
    }
}
