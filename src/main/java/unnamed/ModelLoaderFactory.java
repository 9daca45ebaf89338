/*
 * Factory contract that builds a Glide ModelLoader for T to Y from a MultiModelLoaderFactory,
 * returning a non-null loader.
 */
package unnamed;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import androidx.annotation.NonNull;

public interface ModelLoaderFactory<T, Y> {

    @NonNull
    ModelLoader<T, Y> build(@NonNull MultiModelLoaderFactory multiFactory);
}
