/*
 * Loads a ResourcesProvider from the given file descriptor via ResourcesProvider.loadFromTable
 * (API level 30 or higher), with no assets provider; init does nothing.
 */
package unnamed;

import android.content.res.loader.ResourcesProvider;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public final class ResourceLoaderUtils {
    public static ResourcesProvider loadResourcesProvider(ParcelFileDescriptor apkInput) throws IOException {
        return ResourcesProvider.loadFromTable(apkInput, null);
    }

    public static void init() {
    }
}
