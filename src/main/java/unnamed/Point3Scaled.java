package unnamed;

import com.google.zxing.ResultPoint;

public final class Point3Scaled extends ResultPoint {
    public final float alpha;

    public Point3Scaled(float x, float y, float alpha) {
        super(x, y);
        this.alpha = alpha;
    }
}
