/*
 * Base class for Yoga configs backed by a native config handle allocated in the constructor.
 */
package unnamed;

import com.facebook.yoga.YogaNative;

public abstract class NativeYogaConfig {
    public long nativeConfig;

    public NativeYogaConfig() {
        long jniYGConfigNewJNI = YogaNative.jni_YGConfigNewJNI();
        // A zero handle means native allocation failed, so construction throws instead of keeping
        // an unusable object.
        if (jniYGConfigNewJNI != 0) {
            this.nativeConfig = jniYGConfigNewJNI;
        } else {
            throw new IllegalStateException("Failed to allocate native memory");
        }
    }
}
