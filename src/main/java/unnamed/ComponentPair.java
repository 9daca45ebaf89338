/*
 * Immutable holder that passes a TaskHost and an ImageInfo together as one value.
 */
package unnamed;

public final class ComponentPair {
  public final TaskHost primary;
  public final ImageInfo secondary;

  public ComponentPair(TaskHost first, ImageInfo second) {
    this.primary = first;
    this.secondary = second;
  }
}
