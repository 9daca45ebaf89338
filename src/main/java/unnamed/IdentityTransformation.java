/*
 * A Glide Transformation that returns the given resource unchanged. Writing nothing to the digest
 * means it adds no bytes to the disk cache key.
 */
package unnamed;

import android.content.Context;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class IdentityTransformation<T> implements Transformation<T> {
   public static final IdentityTransformation UNIT = new IdentityTransformation<>();

   @Override
   public final void updateDiskCacheKey(@NonNull MessageDigest digest) {
   }

   @Override
   @NonNull
   public final Resource transform(@NonNull Context context, @NonNull Resource resource, int width, int height) {
      return resource;
   }
}
