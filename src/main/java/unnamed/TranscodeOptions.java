/*
 * Glide transition options that add no settings of their own. Equality requires a TranscodeOptions
 * and otherwise defers to TransitionOptions.
 */
package unnamed;

import com.bumptech.glide.TransitionOptions;

public final class TranscodeOptions<TranscodeType> extends TransitionOptions<TranscodeOptions<TranscodeType>, TranscodeType> {
    @Override
    public final boolean equals(final Object o) {
        return o instanceof TranscodeOptions && super.equals(o);
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }
}
