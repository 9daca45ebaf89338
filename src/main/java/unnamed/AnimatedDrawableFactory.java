/*
 * Builds a Fresco AnimatedDrawable2 for a CloseableBitmap by assembling a frame pipeline from the
 * injected collaborators. getDrawable reads the image holder under the bitmap's lock and sizes a
 * backend to the image's full width and height. It then picks a frame cache from renderMode and
 * adds a prefetcher only when prefetchFrameCount is positive. The resulting BitmapAnimationBackend
 * is wrapped in an InactivityCheckingBackend driven by the clock and the scheduled executor.
 * getDrawable casts without checking, so callers check isSupported first.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.facebook.common.time.RealtimeSinceBootClock;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public final class AnimatedDrawableFactory implements DrawableProvider {
    public final AnimatedBackendProvider resources;
    public final ScheduledExecutorService scheduledExecutor;
    public final ExecutorService executor;
    public final TimeProvider clock;
    public final BitmapCreator resources2;
    /**
     * Shared memory cache that holds rendered frames in cache modes 1 and 2, under a key built
     * from the holder's hash code.
     */
    public final MemoryCache<Key2, CloseableImage> bitmapCache;
    /**
     * Both suppliers are read on every getDrawable call, so a changed value affects only drawables
     * built afterwards.
     */
    public final Supplier2<Integer> prefetchFrameCount;
    public final Supplier2<Integer> renderMode;

    public AnimatedDrawableFactory(DefaultAnimatedBackendProvider animatedBitmapFactory, DefaultScheduledExecutor scheduledExecutor, TaskExecutorService executor, RealtimeSinceBootClock clock, BitmapCreator resources2, MemoryCache bitmapCache, CachingStrategySupplier renderMode, PrefetchCountSupplier prefetchFrameCount) {
        this.resources = animatedBitmapFactory;
        this.scheduledExecutor = scheduledExecutor;
        this.executor = executor;
        this.clock = clock;
        this.resources2 = resources2;
        this.bitmapCache = bitmapCache;
        this.renderMode = renderMode;
        this.prefetchFrameCount = prefetchFrameCount;
    }

    @Override
    public boolean isSupported(CloseableImage image) {
        return image instanceof CloseableBitmap;
    }

    @Override
    public Drawable getDrawable(CloseableImage image) {
        CloseableBitmap closeableBitmap = (CloseableBitmap) image;
        AnimatedImage imageInfo;
        // The holder is read while holding the bitmap's monitor, so the read agrees with other
        // code that synchronizes on the same object.
        synchronized (closeableBitmap) {
            BitmapHolder holder = closeableBitmap.holder;
            imageInfo = holder == null ? null : holder.image;
        }

        Object o = AnimatedDrawable2.o;
        BitmapHolder animatedDrawableFrameLoader;
        synchronized (closeableBitmap) {
            animatedDrawableFrameLoader = closeableBitmap.holder;
        }

        Bitmap.Config bitmapConfig = null;
        // A null image leaves bitmapConfig null; the prefetch branch below substitutes ARGB_8888
        // in that case.
        if (imageInfo != null) {
            bitmapConfig = imageInfo.getAnimatedBitmapConfig();
        }

        AnimatedImage frameSource = animatedDrawableFrameLoader.image;
        int frameWidth = frameSource.getWidth();
        int frameHeight = frameSource.getHeight();
        // The backend is sized to the whole image, e.g. a 300x200 image gives Rect(0, 0, 300,
        // 200).
        Rect frameBounds = new Rect(0, 0, frameWidth, frameHeight);
        SizedHolder sizedHolder = this.resources.createBackend(animatedDrawableFrameLoader, frameBounds);
        int cacheMode = this.renderMode.get().intValue();

        FrameCache frameCache;
        // Modes 1 and 2 both store frames in the shared bitmapCache under the same kind of key and
        // differ only in the flag passed to BackedFrameCache; mode 3 keeps a single last frame;
        // any other value disables caching.
        switch (cacheMode) {
            case 1: {
                int cacheKeyHash = animatedDrawableFrameLoader.hashCode();
                AnimatedFrameStore frameStore = new AnimatedFrameStore(new FrameCacheKey(cacheKeyHash, false), this.bitmapCache);
                frameCache = new BackedFrameCache(frameStore, true);
                break;
            }
            case 2: {
                int cacheKeyHash = animatedDrawableFrameLoader.hashCode();
                AnimatedFrameStore frameStore = new AnimatedFrameStore(new FrameCacheKey(cacheKeyHash, false), this.bitmapCache);
                frameCache = new BackedFrameCache(frameStore, false);
                break;
            }
            case 3:
                frameCache = new KeepLastFrameCache();
                break;
            default:
                frameCache = new NoOpFrameCache();
        }

        AnimatedFrameRenderer frameRenderer = new AnimatedFrameRenderer(frameCache, sizedHolder);
        DefaultFramePreparer frameLoader;
        FixedPrefetchStrategy decodeTarget;
        int prefetchCount = this.prefetchFrameCount.get().intValue();
        // Prefetching needs both a strategy and a preparer; with a count of 0 or less both stay
        // null, and BitmapAnimationBackend.drawFrame then skips prefetching.
        if (prefetchCount > 0) {
            decodeTarget = new FixedPrefetchStrategy(prefetchCount);
            if (bitmapConfig == null) {
                bitmapConfig = Bitmap.Config.ARGB_8888;
            }

            frameLoader = new DefaultFramePreparer(this.resources2, frameRenderer, bitmapConfig, this.executor);
        } else {
            decodeTarget = null;
            frameLoader = null;
        }

        BitmapCreator platformBitmapFactory = this.resources2;
        PrivacyDelegate bitmapFrameInfo = new PrivacyDelegate(sizedHolder);
        BitmapAnimationBackend bitmapAnimationBackend = new BitmapAnimationBackend(platformBitmapFactory, frameCache, bitmapFrameInfo, frameRenderer, decodeTarget, frameLoader);
        TimeProvider clock = this.clock;
        ScheduledExecutorService scheduledExecutorService = this.scheduledExecutor;
        // The same backend is passed twice: as the wrapped backend and as the inactivity listener
        // it implements.
        InactivityCheckingBackend animationBackendDelegate = new InactivityCheckingBackend<>(bitmapAnimationBackend, bitmapAnimationBackend, clock, scheduledExecutorService);
        return new AnimatedDrawable2(animationBackendDelegate);
    }
}
