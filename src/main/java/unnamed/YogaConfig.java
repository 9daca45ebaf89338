/*
 * Frees the native Yoga config when the object is finalized.
 */
package unnamed;

import com.facebook.yoga.YogaNative;

public final class YogaConfig extends NativeYogaConfig {
    @Override // java.lang.Object
    public final void finalize() throws Throwable {
        try {
            long pointer = this.nativePointer;
            if (pointer != 0) {
                // Zeroing the pointer before the free call means a repeated finalize sees 0 and
                // skips freeing again.
                this.nativePointer = 0L;
                YogaNative.jni_YGConfigFreeJNI(pointer);
            }
        } finally {
            super.finalize();
        }
    }
}
