/*
 * MessageInfo whose isEmpty is always false, whose source is null and whose size is zero.
 */
package unnamed;

public final class NullResult implements MessageInfo {

   @Override
   public final boolean isEmpty() {
      return false;
   }

   @Override
   public final SourceInfo getSource() {
      return null;
   }

   @Override
   public final int getSize() {
      return 0;
   }
}
