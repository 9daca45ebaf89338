/*
 * Encodes element 3103 by always appending the marker "(3103)" whatever the value, and passing
 * values through unchanged.
 */
package unnamed;

public final class Gs1Element3103 extends PacketEncoder {
   @Override
   public final void appendMarker(StringBuilder builder, int value) {
      builder.append("(3103)");
   }

   @Override
   public final int identity(int value) {
      return value;
   }
}
