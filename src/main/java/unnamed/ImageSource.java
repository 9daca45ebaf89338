/*
 * Closeable body type giving content-type metadata and a BufferedSource, whose creation may throw
 * IOException.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public abstract class ImageSource implements Closeable {
    public abstract Metadata contentType();

    public abstract BufferedSource source() throws IOException;

    public abstract static class Metadata {}
}
