/*
 * Declares one setter per rendering property for a view type T, and each setter takes its value in
 * the form the React Native bridge delivers it: strings, numbers, ints, ReadableMap or
 * ReadableArray. Several properties (cx, cy, r, strokeWidth) are overloaded for both Double and
 * String. An implementation must therefore accept each of these values either as a number or as
 * text.
 */
package unnamed;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

public interface RenderableViewSetters<T extends View> {
    void setClipPath(T view, @Nullable String clipPath);

    void setClipRule(T view, int clipRule);

    /**
     * With the Double and String overloads the same coordinate can arrive as a number or as text,
     * and either form may be null.
     */
    void setCx(T view, @Nullable Double cx);

    void setCx(T view, @Nullable String cx);

    void setCy(T view, @Nullable Double cy);

    void setCy(T view, @Nullable String cy);

    void setDisplay(T view, @Nullable String display);

    /**
     * Fill arrives as a ReadableMap rather than a single scalar, and it may be null.
     */
    void setFill(T view, @Nullable ReadableMap fill);

    void setFillOpacity(T view, float fillOpacity);

    void setFillRule(T view, int fillRule);

    void setMarkerStart(T view, @Nullable String markerStart);

    void setMarkerMid(T view, @Nullable String markerMid);

    void setMarkerEnd(T view, @Nullable String markerEnd);

    void setMask(T view, @Nullable String mask);

    /**
     * The matrix arrives as a ReadableArray, and null is allowed.
     */
    void setMatrix(T view, @Nullable ReadableArray matrix);

    void setName(T view, @Nullable String name);

    void setPointerEvents(T view, @Nullable String pointerEvents);

    void setPropList(T view, @Nullable ReadableArray propList);

    void setR(T view, @Nullable Double r);

    void setR(T view, @Nullable String r);

    void setResponsible(T view, boolean responsible);

    void setStroke(T view, @Nullable ReadableMap stroke);

    void setStrokeDasharray(T view, @Nullable ReadableArray strokeDasharray);

    void setStrokeDashoffset(T view, float strokeDashoffset);

    void setStrokeLinecap(T view, int strokeLinecap);

    void setStrokeLinejoin(T view, int strokeLinejoin);

    void setStrokeMiterlimit(T view, float strokeMiterlimit);

    void setStrokeOpacity(T view, float strokeOpacity);

    void setStrokeWidth(T view, @Nullable Double strokeWidth);

    void setStrokeWidth(T view, @Nullable String strokeWidth);

    void setVectorEffect(T view, int vectorEffect);

}
