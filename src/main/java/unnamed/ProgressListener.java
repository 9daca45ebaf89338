/*
 * Callback contract that receives progress reports as a single float value.
 */
package unnamed;

public interface ProgressListener {
    void onProgress(float progress);
}
