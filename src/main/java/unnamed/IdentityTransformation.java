package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class IdentityTransformation<T> implements Transformation<T> {
   public static final IdentityTransformation UNIT = new IdentityTransformation<>();

   @Override
   public final void updateDiskCacheKey(@NonNull MessageDigest digest) {
   }

   @Override
   @NonNull
   public final Resource transform(@NonNull com.bumptech.glide.c context, @NonNull Resource resource, int width, int height) {
      return resource;
   }
}
