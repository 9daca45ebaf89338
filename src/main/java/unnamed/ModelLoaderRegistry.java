/*
 * Holds a Glide MultiModelLoaderFactory, built from the pool of exception lists passed in, beside
 * an EntryMap with a raw HashMap and an Entry type that wraps a list of model loaders for one
 * model type.
 */
package unnamed;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.HashMap;
import java.util.List;

public final class ModelLoaderRegistry {
  public final ModelLoaderRegistry.EntryMap entries = new ModelLoaderRegistry.EntryMap();
  public final MultiModelLoaderFactory factory;

  public ModelLoaderRegistry(@NonNull Pools.Pool<List<Throwable>> exceptionListPool) {
    this.factory = new MultiModelLoaderFactory(exceptionListPool);
  }

  public static final class EntryMap {
    public final HashMap entries = new HashMap();

    public static final class Entry<Model> {
      public final List<ModelLoader<Model, ?>> modelLoaders;

      public Entry(List<ModelLoader<Model, ?>> modelLoaders)
      {
        this.modelLoaders = modelLoaders;
      }
    }
  }
}
