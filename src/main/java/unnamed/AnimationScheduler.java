/*
 * Keeps one scheduler per thread that runs a list of animation callbacks once per display frame.
 * scheduleNextFrame posts a Choreographer frame callback, which calls FrameLoop.frame, which runs
 * executeAnimations. The loop re-posts itself while the list is non-empty, because each
 * Choreographer post fires only once. A callback can be held back by a start time in startTimes
 * until the clock passes it. Null slots in the list are skipped during a pass and removed
 * afterwards only when pendingCleanup is set.
 */
package unnamed;

import android.os.SystemClock;
import android.view.Choreographer;

import java.util.ArrayList;
import java.util.HashMap;

public final class AnimationScheduler {
    /**
     * Uptime in milliseconds before which a callback is skipped. The entry is removed once that
     * time has passed, so later frames run the callback without a lookup hit.
     */
    public final HashMap<AnimationScheduler.AnimationCallback, Long> startTimes;
    /**
     * Order of this list is the order of execution each frame; null slots are tolerated so indices
     * stay stable while a pass is running.
     */
    public final ArrayList<AnimationCallback> callbacks;
    /**
     * A per-thread instance matters because Choreographer.getInstance binds to the calling
     * thread's looper.
     */
    public static final ThreadLocal<AnimationScheduler> threadInstance;
    /**
     * Created lazily on the first scheduleNextFrame with callbacks present, then reused for every
     * later post.
     */
    public AnimationScheduler.ChoreographerCallback frameCallback;
    /**
     * When set, the pass in executeAnimations ends by compacting null entries out of callbacks and
     * then clears this flag.
     */
    public boolean pendingCleanup;
    public final AnimationScheduler.FrameLoop frameLoop = new AnimationScheduler.FrameLoop();

    public AnimationScheduler() {
        this.startTimes = new HashMap<AnimationCallback, Long>();
        this.callbacks = new ArrayList<AnimationCallback>();
        this.pendingCleanup = false;
    }

    /**
     * Lazily creates this thread's scheduler on first call; later calls on the same thread return
     * that same object.
     */
    public static AnimationScheduler getInstance() {
        if (AnimationScheduler.threadInstance.get() == null) {
            AnimationScheduler.threadInstance.set(new AnimationScheduler());
        }
        return AnimationScheduler.threadInstance.get();
    }

    static {
        threadInstance = new ThreadLocal<AnimationScheduler>();
    }

    public final class FrameLoop {
        FrameLoop() {
            super();
        }

        /**
         * Samples SystemClock.uptimeMillis rather than using the Choreographer frame time n, and
         * returns true while callbacks remain so that doFrame re-posts.
         */
        boolean frame(final long n) {
            long uptimeMillis = SystemClock.uptimeMillis();
            AnimationScheduler.this.executeAnimations(uptimeMillis);
            return AnimationScheduler.this.callbacks.size() > 0;
        }

        /**
         * Does nothing on an empty list, so the frame loop only runs while there is work.
         */
        void scheduleNextFrame() {
            if (AnimationScheduler.this.callbacks.size() > 0) {
                if (AnimationScheduler.this.frameCallback == null) {
                    AnimationScheduler.this.frameCallback = new ChoreographerCallback(this);
                }
                final ChoreographerCallback callback = AnimationScheduler.this.frameCallback;
                // Choreographer frame callbacks are one-shot, so keeping the animation going needs
                // a fresh post for every frame.
                callback.choreographer.postFrameCallback(callback.frameCallback);
            }
        }
    }

    /**
     * Binds to the Choreographer of the thread that constructs it, which is the thread that first
     * scheduled a frame.
     */
    public static final class ChoreographerCallback extends FrameBase {
        public final Choreographer.FrameCallback frameCallback;
        public final Choreographer choreographer;

        public ChoreographerCallback(final FrameLoop frameLoop) {
            super(frameLoop);
            this.choreographer = Choreographer.getInstance();
            this.frameCallback = new Choreographer.FrameCallback() {
                @Override
                public final void doFrame(final long n) {
                    // Stops the loop when frame reports an empty list; it restarts only when
                    // scheduleNextFrame is called again.
                    if (ChoreographerCallback.this.owner.frame(n)) {
                        ChoreographerCallback.this.owner.scheduleNextFrame();
                    }
                }
            };
        }
    }

    public abstract static class FrameBase {
        public final FrameLoop owner;

        public FrameBase(final FrameLoop owner) {
            this.owner = owner;
        }
    }

    /**
     * Runs each non-null callback in list order, passing it the time sampled in frame; the boolean
     * that doAnimationFrame returns is not used here.
     */
    private void executeAnimations(long uptimeMillis) {
        // This second clock reading is the one compared against startTimes. With a start time of
        // 1000, a reading of 1000 skips the callback (>=); at 1001 the entry is removed and the
        // callback runs.
        final long uptimeMillis2 = SystemClock.uptimeMillis();
        // size() is re-read on each iteration, so callbacks appended during the pass also run in
        // this same pass.
        for (int i = 0; i < this.callbacks.size(); ++i) {
            final AnimationCallback animationCallback = this.callbacks.get(i);
            if (animationCallback != null) {
                boolean b = true;
                if (this.startTimes.get(animationCallback) != null) {
                    if (this.startTimes.get(animationCallback) >= uptimeMillis2) {
                        b = false;
                    } else {
                        this.startTimes.remove(animationCallback);
                    }
                }
                if (b) {
                    animationCallback.doAnimationFrame(uptimeMillis);
                }
            }
        }
        // Compaction runs after the pass so that removal never shifts indices while callbacks are
        // being visited.
        if (this.pendingCleanup) {
            // Walks backwards so that each removal only shifts entries that have already been
            // checked.
            for (uptimeMillis = this.callbacks.size() - 1L; uptimeMillis >= 0L; --uptimeMillis) {
                if (this.callbacks.get((int)uptimeMillis) == null) {
                    this.callbacks.remove((int)uptimeMillis);
                }
            }
            this.pendingCleanup = false;
        }
    }

    public interface AnimationCallback {
        boolean doAnimationFrame(long p0);
    }
}
