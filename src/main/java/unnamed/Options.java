/*
 * Map from Option keys to values that serves as a DigestKey. Equality and hash come from the map,
 * get falls back to each option's default, and updateDigest feeds every entry into a
 * MessageDigest.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

public final class Options implements DigestKey {
   public final CachedHashCodeArrayMap values = new CachedHashCodeArrayMap();

   @Override
   public final void updateDigest(@NonNull MessageDigest digest) {
      // Entries are fed in the map's index order, so the digest follows that order.
      for(int i = 0; i < this.values.size(); ++i) {
         Option option = (Option)this.values.keyAt(i);
         Object value = this.values.valueAt(i);
         Option.Updater updater = option.updater;
         // The key is encoded once with DigestKey.charset and cached on the option, so later
         // digests reuse those bytes.
         if (option.keyBytes == null) {
            option.keyBytes = option.key.getBytes(DigestKey.charset);
         }

         updater.update(option.keyBytes, value, digest);
      }

   }

   @Nullable
   public final <T> T get(@NonNull Option<T> option) {
      ArrayMap map = this.values;
      // containsKey is checked rather than a null result, so an option stored with a null value
      // returns null, not its default.
      return map.containsKey(option) ? (T) map.get(option) : option.defaultValue;
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof Options) {
         Options options = (Options)other;
         return this.values.equals(options.values);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return this.values.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Options");
      builder.append("{values=");
      builder.append(this.values);
      builder.append("}");
      return builder.toString();
   }
}
