/*
 * Immutable image dimensions whose identity is only width and height. equals and hashCode ignore
 * sizeLimit and aspectRatio, so two sizes with different limits compare equal.
 */
package unnamed;

import java.util.Locale;

public final class ImageSize {
    public final int width;
    public final int height;
    public final float sizeLimit;
    public final float aspectRatio;

    public ImageSize(int width, int height) {
        // The two-argument form uses a size limit of 2048.
        this(width, height, 2048.0f);
    }

    public ImageSize(int width, int height, float sizeLimit) {
        PushUtils.checkNotFalse(width > 0);
        PushUtils.checkNotFalse(height > 0);
        this.width = width;
        this.height = height;
        this.sizeLimit = sizeLimit;
        // aspectRatio is the same for every instance, 2048/3072 (about 0.667), whatever the width
        // and height.
        this.aspectRatio = 2048.0f / 3072.0f;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ImageSize)) {
            return false;
        }
        final ImageSize imageSize = (ImageSize) o;
        return this.width == imageSize.width && this.height == imageSize.height;
    }

    @Override
    public final int hashCode() {
        // Example: 100x50 gives 31*(100+31)+50 = 4111.
        return 31 * (this.width + 31) + this.height;
    }

    @Override
    public final String toString() {
        // A null Locale makes String.format apply no localization, so 640 by 480 prints as
        // "640x480".
        return String.format((Locale) null, "%dx%d", this.width, this.height);
    }
}
