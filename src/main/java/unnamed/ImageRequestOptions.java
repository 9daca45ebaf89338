package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/** Options of a help-screen image request (the attachment thumbnails' transformation). */
public final class ImageRequestOptions {
    public RequestOptions options = new RequestOptions();

    /** A required transformation fails a resource it can't transform; an optional one skips it. */
    public ImageRequestOptions transform(Transformation<Bitmap> transformation, boolean isRequired) {
        options = isRequired ? options.transform(transformation) : options.optionalTransform(transformation);
        return this;
    }
}
