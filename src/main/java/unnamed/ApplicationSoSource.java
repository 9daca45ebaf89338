/*
 * Wraps a DirectorySoSource over the app's native library directory and forwards descriptor
 * lookups to it. The construction flags are kept so that prepare can rebuild the delegate over the
 * same directory with bit 1 added. resolveFile checks the delegate's directory on disk itself
 * rather than asking the delegate.
 */
package unnamed;

import android.content.Context;
import android.os.StrictMode;

import java.io.File;
import java.io.IOException;

public final class ApplicationSoSource extends FileStorageBackend implements RecoverableSource {
   public DirectorySoSource delegate;
   public final int flags;

   public ApplicationSoSource(Context context, int flags) {
      this.flags = flags;
      this.delegate = new DirectorySoSource(new File(context.getApplicationInfo().nativeLibraryDir), flags);
   }

   @Override
   public final FileStorageBackend prepare(Context context) {
      // The OR keeps the original bits and sets bit 1, so flags 4 becomes 5 and flags 1 stays 1.
      this.delegate = new DirectorySoSource(new File(context.getApplicationInfo().nativeLibraryDir), this.flags | 1);
      return this;
   }

   @Override
   public final String getName() {
      return "ApplicationSoSource";
   }

   @Override
   public final int openDescriptor(String name, int loadFlags, StrictMode.ThreadPolicy policy) throws IOException {
      return this.delegate.openDescriptor(name, loadFlags, policy);
   }

   @Override
   public final void setMode(int mode) throws IOException {
      // The mode argument is ignored; this only throws NullPointerException when delegate is null.
      this.delegate.getClass();
   }

   @Override
   public final File resolveFile(String name) throws IOException {
      DirectorySoSource source = this.delegate;
      source.getClass();
      File file = new File(source.directory, name);
      // A missing file gives null instead of an exception.
      if (!file.exists()) {
         file = null;
      }

      return file;
   }

   @Override
   public final String toString() {
      return "ApplicationSoSource[" + this.delegate.toString() + "]";
   }
}
