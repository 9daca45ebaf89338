/*
 * A text span that puts a fixed drop shadow on the characters it covers, by setting the paint's
 * shadow layer each time the text is drawn.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public final class ShadowSpan extends CharacterStyle implements ShadowProvider {
    public final int color;
    public final float dx;
    public final float dy;
    public final float radius;

    public ShadowSpan(float f, float f2, float f3, int i) {
        this.dx = f;
        this.dy = f2;
        this.radius = f3;
        this.color = i;
    }

    @Override // android.text.style.CharacterStyle
    public void updateDrawState(TextPaint textPaint) {
        // The argument order differs from the constructor: radius comes first here, then the two
        // offsets and the color.
        textPaint.setShadowLayer(this.radius, this.dx, this.dy, this.color);
    }
}
