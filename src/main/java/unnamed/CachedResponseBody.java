/*
 * Image source backed by a file on a local file system; the file is opened lazily and is closed
 * together with an optional extra stream.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public final class CachedResponseBody extends ImageSource {

  public final SystemPath contentType;
  public final LocalFileSystem fileSystem;
  public final String path;
  public final Closeable stream;

  public final ImageSource.Metadata metadata;
  public boolean closed;
  public BufferedSource2 source;

  public CachedResponseBody(
      SystemPath contentType,
      LocalFileSystem fileSystem,
      String path,
      Closeable stream) {
    this.contentType = contentType;
    this.fileSystem = fileSystem;
    this.path = path;
    this.stream = stream;
    this.metadata = null;
  }

  @Override public ImageSource.Metadata contentType() {
    return metadata;
  }

  /**
   * Opens the buffered source on the first call and returns the same instance afterwards; any call
   * after close throws IllegalStateException.
   */
  @Override public synchronized BufferedSource source() throws IOException {
    if (!!closed) {
      throw new IllegalStateException("closed".toString());
    }

    BufferedSource2 source = this.source;
    if (source == null) {
      source = CommonExtensions.wrapSource(
            fileSystem.source(contentType));
      this.source = source;
      return source;
    }

    return source;
  }

  /**
   * Marks the body closed first, so later source calls fail, then quietly closes the opened source
   * and the extra stream, each only if present.
   */
  @Override public synchronized void close() {
    closed = true;
    BufferedSource2 source = this.source;
    if (source != null) {
      CoilUtils.closeQuietly(source);
    }
    Closeable c  = this.stream;
    if (c != null) {
      CoilUtils.closeQuietly(c);
    }
  }
}
