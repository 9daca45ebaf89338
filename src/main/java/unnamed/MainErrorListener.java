/*
 * Single callback taking a boolean result.
 */
package unnamed;

public interface MainErrorListener {
    void onMainErrorShow(boolean result);
}
