/*
 * Inline text span that shows an image loaded from a URI, sized in pixels from dp values given to
 * the constructor. Loading is deferred to the first draw. That call builds a request from uri and
 * props, sets the scale mode on the hierarchy, builds a controller with the shared builder and
 * caches the holder's top-level drawable with bounds, tint and the TextView callback. Attach and
 * detach calls set holderAttached and let the holder attach or detach its controller. getSize
 * reserves the image width and its height above the baseline.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.drawable.ScaleTypeDrawable;
import com.facebook.react.bridge.ReadableMap;

public final class InlineDraweeSpan extends InlineImageSpan {
    public final String imageSource;
    public final int tintColor;
    public final Uri uri;
    public final ReadableMap props;
    @Nullable
    public final Object callerContext;
    public final Sentinels dataSourceBuilder;
    public final int width;
    public final int height;
    public final ImageHolder<ImageHierarchy> controller;
    @Nullable
    public TextView textView;
    @Nullable
    public Drawable drawable;

    public InlineDraweeSpan(Resources resources,int h,int w,int tint,@Nullable Uri uri,ReadableMap props, Sentinels dataSourceBuilder, @Nullable Object callerContext, String imageSource) {
        controller=new ImageHolder<>(new HierarchyBuilder(resources).build());
        this.dataSourceBuilder = dataSourceBuilder;
        this.callerContext = callerContext;
        tintColor = tint;
        // A null uri becomes Uri.EMPTY, so the request built in draw never gets null.
        this.uri = uri==null?Uri.EMPTY:uri;
        this.props = props;
        // w and h arrive in dp and are stored in pixels; these pixel values set the drawable
        // bounds and the size reported by getSize.
        width = (int)PixelConverter.dipToPixels(w);
        height =(int)PixelConverter.dipToPixels(h);
        this.imageSource = imageSource;
    }

    @Nullable
    @Override
    public final Drawable getDrawable() {
        return drawable;
    }

    @Override
    public final int getHeight() {
        return height;
    }

    @Override
    public final void onHolderAttach() {
        controller.eventTracker.recordEvent(EventTracker.Event.ON_HOLDER_ATTACH);
        controller.holderAttached = true;
        controller.attachOrDetachController();
    }

    @Override
    public final void onHolderDetach() {
        controller.eventTracker.recordEvent(EventTracker.Event.ON_HOLDER_DETACH);
        controller.holderAttached = false;
        controller.attachOrDetachController();
    }

    @Override
    public final void draw(final Canvas canvas, final CharSequence text, final int start, final int end, final float x, final int top, final int y, final int bottom, final Paint paint) {
        // drawable is null only before the first draw, so loading and setup run once and later
        // draws reuse the cached drawable.
        if(drawable ==null){
            //loads the image
            final ImageRequestSpec imageRequest=ImageRequestSpec.fromUri(uri);

            final PropsImageRequest imageInfo= new PropsImageRequest(imageRequest, props);
            final ImageHierarchy hierarchy= (ImageHierarchy) controller.hierarchy;
            final com.facebook.drawee.drawable.a.a_2 scaleMode= ScaleTypeMapper.toScaleType(imageSource);
            final ScaleTypeDrawable scaleTypeHolder=hierarchy.getScaleTypeDrawable(2);
            // The scale layer is changed and invalidated only when the mode from imageSource
            // differs from its current mode.
            if(!ObjectUtils2.equal(scaleTypeHolder.a_4,scaleMode)){
                scaleTypeHolder.a_4=scaleMode;
                scaleTypeHolder.b=null;
                scaleTypeHolder.n();
                scaleTypeHolder.invalidateSelf();
            }

            //sets the old controller, the callerContext and the image
            dataSourceBuilder.reset();
            dataSourceBuilder.oldController = controller.currentController;
            dataSourceBuilder.callerContext = callerContext;
            dataSourceBuilder.imageRequest = imageInfo;
            controller.setController(dataSourceBuilder.build());
            dataSourceBuilder.reset();
            //keeps the holder's top-level Drawable
            drawable =  this.controller.getTopLevelDrawable();
            // Bounds start at 0,0 in pixels, so the translation in the lines below alone places
            // the image.
            drawable.setBounds(0, 0,width, height);
            // A tintColor of 0 means no tint. Any other colour recolours the image with SRC_IN,
            // which keeps the image's alpha but paints it in that colour.
            if(tintColor !=0){
                drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
            }
            // With the TextView as callback, invalidations from the drawable reach the view; if
            // setTextView was never called, the callback is null.
            drawable.setCallback(textView);
        }
        // save and restore keep the translation from affecting later drawing on the same canvas.
        canvas.save();
        final int textHeight=(int)(paint.descent()-paint.ascent());
        // The image is centred on the text's vertical midpoint. Example: y 100, ascent -40,
        // descent 10 and image height 30 give textHeight 50 and translateY 100+10-25-15 = 70. The
        // image then spans 70 to 100, centred on 85, the middle of the text's 60 to 110.
        final int translateY=y+(int)paint.descent()-textHeight/2-(drawable.getBounds().bottom-drawable.getBounds().top)/2;
        canvas.translate(x, translateY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public final void onAttachView() {
        // Does the same as onHolderAttach, so a view attach and a holder attach have the same
        // effect.
        controller.eventTracker.recordEvent(EventTracker.Event.ON_HOLDER_ATTACH);
        controller.holderAttached = true;
        controller.attachOrDetachController();
    }

    @Override
    public final void onDetachView() {
        controller.eventTracker.recordEvent(EventTracker.Event.ON_HOLDER_DETACH);
        controller.holderAttached = false;
        controller.attachOrDetachController();
    }

    @Override
    public final void setTextView(final TextView v) {
        this.textView=v;
    }

    @Override
    public final int getSize(final Paint paint, final CharSequence text, final int start, final int end, final Paint.FontMetricsInt fm) {
        // if the fontMetrics are being asked for, then ascent / descent are accounted for
        if (fm != null) {
            // The image height sits wholly above the baseline with nothing below, and the returned
            // width is the horizontal space the span takes.
            fm.ascent = -height;
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }
        return width;
    }
}
