/*
 * A Canvas subclass that adds nothing and behaves exactly as its parent.
 */
package unnamed;

import android.graphics.Canvas;

public final class SimpleCanvas extends Canvas {
}
