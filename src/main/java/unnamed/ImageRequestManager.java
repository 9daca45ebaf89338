package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** Glide and its request manager for one context, as the help screens' image requests start from. */
public final class ImageRequestManager {
    public final Glide glide;
    public final Context context;
    public final RequestManager requestManager;

    public ImageRequestManager(Context context) {
        this.context = context;
        this.glide = Glide.get(context);
        this.requestManager = Glide.with(context);
    }

    public ImageRequestBuilder<Drawable> load(Object model) {
        return new ImageRequestBuilder<>(glide, this, Drawable.class, context).load(model);
    }
}
