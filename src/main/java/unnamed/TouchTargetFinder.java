/*
 * Maps the x and y of a touch point to the React tag of the view at that point.
 */
package unnamed;

public interface TouchTargetFinder {

  int reactTagForTouch(float x, float y);
}
