/*
 * A Glide decoder that wraps a File source as a FileResource without reading it. handles accepts
 * every source, so decode relies on the source being a File.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.file.FileResource;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;

public final class FileResourceDecoder implements ResourceDecoder {
  @Override
  public final boolean handles(@NonNull Object source, @NonNull Options options) throws IOException {
    return true;
  }

  @Override
  public final Resource decode(
      @NonNull Object source, int width, int height, @NonNull Options options)
      throws IOException {
    // A source that is not a File throws ClassCastException here, because handles never filters it
    // out.
    return new FileResource((File) source);
  }
}
