/*
 * Manages Lottie's on-disk network cache: it turns a URL and file type into a file name, keeps a
 * lottie_network_cache directory under the app cache dir, and copies a download stream into a
 * temporary file there. The host must be an AppCacheProvider, because the directory lookup casts
 * it to reach its Context.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@RestrictTo(value={RestrictTo.Scope.LIBRARY})
public final class NetworkCacheHelper {
    @NonNull
    public final CacheProvider host;

    public NetworkCacheHelper(@NonNull AppCacheProvider provider) {
        this.host = provider;
    }

    public static String buildCacheFileName(String url, CacheFileType fileType, boolean isTemp) {
        String suffix = isTemp ? ".temp" + fileType.extension : fileType.extension;
        String name = url.replaceAll("\\W+", "");
        // Keeps name plus suffix within 242 characters: a 10-character suffix allows a name of up
        // to 232 characters.
        int maxLength = 242 - suffix.length();
        if (name.length() > maxLength) {
            // Too long for a file name: use the MD5 hex digest instead
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                byte[] byArray = messageDigest.digest(name.getBytes());
                StringBuilder builder = new StringBuilder();
                int index = 0;
                while (index < byArray.length) {
                    // Two lowercase hex digits per byte turn MD5's 16 bytes into a 32-character
                    // name.
                    builder.append(String.format("%02x", byArray[index]));
                    ++index;
                }
                name = builder.toString();
            }
            catch (NoSuchAlgorithmException noSuchAlgorithmException) {
                name = name.substring(0, maxLength);
                return StringUtils6.concat("lottie_cache_", name, suffix);
            }
        }
        return StringUtils6.concat("lottie_cache_", name, suffix);
    }

    public final File getNetworkCacheDir() {
        File file = new File(((AppCacheProvider)this.host).context.getCacheDir(), "lottie_network_cache");
        // A plain file at the directory path is deleted so that mkdirs can create the directory.
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public final File writeCacheFile(String url, InputStream stream, CacheFileType fileType) throws IOException {
        // The temporary name is always used here, and the returned file keeps it.
        String fileName = NetworkCacheHelper.buildCacheFileName(url, fileType, true);
        File file = new File(this.getNetworkCacheDir(), fileName);
        try {
            OutputStream output = new FileOutputStream(file);
            try {
                byte[] byArray = new byte[1024];
                while (true) {
                    int n = stream.read(byArray);
                    if (n == -1) break;
                    output.write(byArray, 0, n);
                }
                output.flush();
            }
            finally {
                output.close();
            }
        }
        finally {
            // The input stream is closed even when creating or writing the output fails.
            stream.close();
        }
        return file;
    }
}
