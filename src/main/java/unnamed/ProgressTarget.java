/*
 * SizeTarget of the given width and height that also keeps its RequestOwner and a mutable index
 * starting at zero.
 */
package unnamed;

public final class ProgressTarget extends SizeTarget {
   public int index;
   public final RequestOwner owner;

   public ProgressTarget(int width, int height, RequestOwner owner) {
      super(width, height);
      this.owner = owner;
   }
}
