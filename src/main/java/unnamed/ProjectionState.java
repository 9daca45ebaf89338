/*
 * Holds projection and view matrices and a matrix queue; setYawMatrix builds a rotation about the
 * y axis from entries 8 and 10 of a transform.
 */
package unnamed;

import android.opengl.Matrix;

public final class ProjectionState {
    public final float[] projectionMatrix = new float[16];
    public final float[] viewMatrix = new float[16];
    public final TimestampedQueue<float[]> matrixStack = new TimestampedQueue<>();
    public boolean isDirty;

    // 由变换矩阵的第8、10个元素构建绕y轴的旋转矩阵
    public static void setYawMatrix(float[] matrix, float[] transformMatrix) {
        // 重置当前的变换矩阵为单位矩阵
        Matrix.setIdentityM(matrix, 0);
        // 获得变换矩阵的第8、10个元素
        float m8 = transformMatrix[8];
        float m10 = transformMatrix[10];
        // 计算模
        float len = (float)Math.sqrt(m8 * m8 + m10 * m10);
        // 设置第0、2、8、10个元素
        float m0 = m10 / len;
        // With m8 = 3 and m10 = 4, len is 5, which gives 0.8 at indices 0 and 10, 0.6 at index 2
        // and -0.6 at index 8. A len of zero gives NaN entries.
        matrix[0] = m0;
        m0 = m8 / len;
        matrix[2] = m0;
        matrix[8] = -m0;
        matrix[10] = m10 / len;
    }
}
