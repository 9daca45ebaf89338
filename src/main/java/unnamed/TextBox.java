/*
 * Immutable holder pairing a string with float width and height. The constructor takes width
 * before height.
 */
package unnamed;

public final class TextBox {
    public final String text;
    public final float height;
    public final float width;

    public TextBox(String str, float width, float height) {
        this.text = str;
        this.height = height;
        this.width = width;

    }
}
