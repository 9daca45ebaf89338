package unnamed;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * One image request of the help screens, built on Glide's request builder: the model, options and
 * listener, then the target view.
 */
public class ImageRequestBuilder<T> {
    private RequestBuilder<T> builder;

    public ImageRequestBuilder(Glide glide, ImageRequestManager manager, Class<T> resourceClass, Context context) {
        this.builder = manager.requestManager.as(resourceClass);
    }

    public ImageRequestBuilder<T> load(Object model) {
        builder = builder.load(model);
        return this;
    }

    /** Glide's builder already carries its request manager's default options. */
    public ImageRequestBuilder<T> applyDefaultOptions() {
        return this;
    }

    public ImageRequestBuilder<T> apply(ImageRequestOptions options) {
        builder = builder.apply(options.options);
        return this;
    }

    public ImageRequestBuilder<T> addListener(ImageListener<T> listener) {
        builder = builder.addListener(new RequestListener<T>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<T> target,
                    boolean isFirstResource) {
                listener.onLoadFailed();
                return false;
            }

            @Override
            public boolean onResourceReady(@NonNull T resource, @NonNull Object model, Target<T> target,
                    @NonNull DataSource dataSource, boolean isFirstResource) {
                listener.onResourceReady(resource);
                return false;
            }
        });
        return this;
    }

    public void into(ImageView view) {
        builder.into(view);
    }
}
