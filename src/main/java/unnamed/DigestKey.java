package unnamed;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * A cache key: writes its identity into a digest. Key bytes are encoded in UTF-8.
 */
public interface DigestKey {
    Charset UTF_8 = StandardCharsets.UTF_8;
    Charset charset = UTF_8;

    void updateDigest(@NonNull MessageDigest messageDigest);
}
