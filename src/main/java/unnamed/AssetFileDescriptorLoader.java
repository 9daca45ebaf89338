/*
 * Opens a content URI read-only as an AssetFileDescriptor through a ContentResolver, and closes
 * that descriptor when the data is released.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class AssetFileDescriptorLoader extends ContentUriFetcher {
   @Override
   @NonNull
   public final Class<AssetFileDescriptor> getDataClass() {
      return AssetFileDescriptor.class;
   }

   @Override
   public final void close(Object data) throws IOException {
      ((AssetFileDescriptor)data).close();
   }

   @Override
   public final Object loadResource(ContentResolver resolver, Uri uri) throws FileNotFoundException {
      AssetFileDescriptor descriptor = resolver.openAssetFileDescriptor(uri, "r");
      // The resolver can hand back null instead of throwing. That case becomes a
      // FileNotFoundException naming the URI, so callers have one failure type to handle.
      if (descriptor != null) {
         return descriptor;
      } else {
         throw new FileNotFoundException(TextUtil.concat("FileDescriptor is null for: ", uri));
      }
   }

   protected AssetFileDescriptorLoader() {
      super(null, null);
   }
}
