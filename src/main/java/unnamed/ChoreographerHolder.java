package unnamed;

import android.view.Choreographer;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * Helper class to host a reference to the Choreographer of the thread that created it.
 */
public final class ChoreographerHolder {

    public static ChoreographerHolder sInstance;

    /**
     * getInstance() returns the Choreographer of the constructing thread, so create this on a
     * Looper thread; otherwise it throws IllegalStateException.
     */
    public final Choreographer choreographer = Choreographer.getInstance();

    /**
     * Structure to wrap the Runnable/FrameCallback style interfaces.
     */
    public abstract static class FrameLoop {

        /**
         * A persistent FrameCallback. An instance is only instantiated if a FrameCallback based API
         * is requested.
         */
        private Choreographer.FrameCallback mFrameCallback;

        /**
         * The repeatable runnable. An instance is only instantiated if a Runnable based API is
         * requested.
         */
        private Runnable mRunnable;

        public abstract void doFrame(long frameTimeNanos);

        /**
         * Created once and cached, so every call returns the same callback and a later
         * removeFrameCallback matches the one posted.
         */
        public Choreographer.FrameCallback getFrameCallback() {
            if (mFrameCallback == null) {
                mFrameCallback = new Choreographer.FrameCallback() {
                    @Override
                    public final void doFrame(long frameTimeNanos) {
                        FrameLoop.this.doFrame(frameTimeNanos);
                    }
                };
            }
            return mFrameCallback;
        }

        public Runnable getRunnable() {
            if (mRunnable == null) {
                mRunnable = new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        // sufRunMethod runs only if doFrame returns normally.
                        NBSRunnableInstrumentation.preRunMethod(this);
                        // A Runnable gets no frame time, so the current System.nanoTime() stands
                        // in; it shares the Choreographer frame-time clock base.
                        FrameLoop.this.doFrame(System.nanoTime());
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                };
            }
            return mRunnable;
        }
    }
}
