package unnamed;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;

public final class FileResourceDecoder implements oo2 {
  @Override
  public final boolean a(@NonNull Object source, @NonNull DecodeOptions options) throws IOException {
    return true;
  }

  @Override
  public final jo2 b(
      @NonNull Object source, int width, int height, @NonNull DecodeOptions options)
      throws IOException {
    return new WrappedFile((File) source);
  }
}
