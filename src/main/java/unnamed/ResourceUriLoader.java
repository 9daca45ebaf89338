/*
 * Glide model loader that turns an integer Android resource id into an android.resource URI and
 * delegates the loading to a URI loader. The three factories differ only in what data they
 * produce. The file descriptor and stream factories ask the multi-model factory for a Uri loader
 * of their data type, while the Uri factory wraps a unit loader that passes the URI itself
 * through.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.UnitModelLoader;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.InputStream;

public final class ResourceUriLoader<Data> implements ModelLoader {
    public final Resources resources;
    public final ModelLoader<Uri, Data> uriLoader;

    public static final class ResourceFileDescriptorFactory implements ModelLoaderFactory<Integer, AssetFileDescriptor> {
        public final Resources resources;

        public ResourceFileDescriptorFactory(Resources resources) {
            this.resources = resources;
        }

        @Override // unnamed.ModelLoaderFactory
        public final ModelLoader<Integer, AssetFileDescriptor> build(MultiModelLoaderFactory multiModelLoaderFactory) {
            return new ResourceUriLoader(this.resources, multiModelLoaderFactory.build(Uri.class, AssetFileDescriptor.class));
        }
    }

    public static final class ResourceStreamFactory implements ModelLoaderFactory<Integer, InputStream> {
        public final Resources resources;

        public ResourceStreamFactory(Resources resources) {
            this.resources = resources;
        }

        @Override // unnamed.ModelLoaderFactory
        @NonNull
        public final ModelLoader<Integer, InputStream> build(MultiModelLoaderFactory multiModelLoaderFactory) {
            return new ResourceUriLoader(this.resources, multiModelLoaderFactory.build(Uri.class, InputStream.class));
        }
    }

    public static final class ResourceUriFactory implements ModelLoaderFactory<Integer, Uri> {
        public final Resources resources;

        public ResourceUriFactory(Resources resources) {
            this.resources = resources;
        }

        @Override // unnamed.ModelLoaderFactory
        @NonNull
        public final ModelLoader<Integer, Uri> build(MultiModelLoaderFactory multiModelLoaderFactory) {
            // The unit loader hands the URI back as the data, so this factory produces the
            // resource URI itself.
            return new ResourceUriLoader(this.resources, UnitModelLoader.getInstance());
        }
    }

    public ResourceUriLoader(Resources resources, ModelLoader<Uri, Data> modelLoader) {
        this.resources = resources;
        this.uriLoader = modelLoader;
    }

    @Override // unnamed.ModelLoader
    public final ModelLoader.LoadData<Data> buildLoadData(@NonNull Object obj, int i, int i2, @NonNull Options options) {
        Integer resourceId = (Integer) obj;
        Resources resources = this.resources;
        Uri uri;
        try {
            uri = Uri.parse("android.resource://" + resources.getResourcePackageName(resourceId) + "/"
                    + resources.getResourceTypeName(resourceId) + "/" + resources.getResourceEntryName(resourceId));
        } catch (Resources.NotFoundException e) {
            // 5 is Log.WARN, so the warning is written only when that level is enabled for the
            // ResourceLoader tag.
            if (Log.isLoggable("ResourceLoader", 5)) {
                Log.w("ResourceLoader", "Received invalid resource id: " + resourceId, e);
            }
            uri = null;
        }
        if (uri == null) {
            // Returning null load data means this loader produces nothing for the id.
            return null;
        }
        return this.uriLoader.buildLoadData(uri, i, i2, options);
    }

    @Override // unnamed.ModelLoader
    public final boolean handles(@NonNull Object obj) {
        // Accepts every model. buildLoadData casts the model to Integer, so a model of any other
        // type would throw ClassCastException there.
        return true;
    }
}
