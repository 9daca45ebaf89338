package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/** Turns text into bytes written to a stream (HexUtil.encoder: hexadecimal digits). */
public interface ByteCodec {
    int decode(String text, OutputStream out) throws IOException;
}
