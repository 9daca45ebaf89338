/*
 * Contract for applying SVG presentation props from React Native to a view of type T, with one
 * setter per prop. Values arrive in bridge forms: strings, floats, booleans and int codes, a
 * ReadableMap for fill, stroke and font, and a ReadableArray for matrix, dash array and prop list.
 * Font size, font weight and stroke width each have a Double and a String overload, so either JS
 * form can be applied.
 */
package unnamed;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

public interface SvgViewPropSetter<T extends View> {
    void setAlign(T view, @Nullable String str);

    void setClipPath(T view, @Nullable String str);

    /**
     * Enumerated props such as clip rule, fill rule, meet-or-slice, line cap, line join and vector
     * effect are passed as int codes, and the implementation maps each code to a value.
     */
    void setClipRule(T view, int i);

    void setDisplay(T view, @Nullable String str);

    void setFill(T view, @Nullable ReadableMap readableMap);

    void setFillOpacity(T view, float f);

    void setFillRule(T view, int i);

    void setFont(T view, @Nullable ReadableMap readableMap);

    /**
     * Numeric form of font size; the String overload below receives the same prop when JS sends
     * text.
     */
    void setFontSize(T view, @Nullable Double d);

    void setFontSize(T view, @Nullable String str);

    void setFontWeight(T view, @Nullable Double d);

    void setFontWeight(T view, @Nullable String str);

    void setMarkerEnd(T view, @Nullable String str);

    void setMarkerMid(T view, @Nullable String str);

    void setMarkerStart(T view, @Nullable String str);

    void setMask(T view, @Nullable String str);

    void setMatrix(T view, @Nullable ReadableArray readableArray);

    void setMeetOrSlice(T view, int i);

    void setMinX(T view, float f);

    void setMinY(T view, float f);

    void setName(T view, @Nullable String str);

    void setPointerEvents(T view, @Nullable String str);

    void setPropList(T view, @Nullable ReadableArray readableArray);

    void setResponsible(T view, boolean z);

    void setStroke(T view, @Nullable ReadableMap readableMap);

    void setStrokeDasharray(T view, @Nullable ReadableArray readableArray);

    void setStrokeDashoffset(T view, float f);

    void setStrokeLinecap(T view, int i);

    void setStrokeLinejoin(T view, int i);

    void setStrokeMiterlimit(T view, float f);

    void setStrokeOpacity(T view, float f);

    void setStrokeWidth(T view, @Nullable Double d);

    void setStrokeWidth(T view, @Nullable String str);

    /**
     * View box height and width are set separately from the min-x and min-y setters; each call
     * sets a single value.
     */
    void setVbHeight(T view, float f);

    void setVbWidth(T view, float f);

    void setVectorEffect(T view, int i);
}
