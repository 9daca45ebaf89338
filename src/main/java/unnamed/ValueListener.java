/*
 * Callback interface that receives a single int through onValue.
 */
package unnamed;

public interface ValueListener {
    void onValue(int i);
}
