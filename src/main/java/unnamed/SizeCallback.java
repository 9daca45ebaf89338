/*
 * Callback interface that receives a width and a height in one call.
 */
package unnamed;

public interface SizeCallback {
   void setSize(int width, int height);
}
