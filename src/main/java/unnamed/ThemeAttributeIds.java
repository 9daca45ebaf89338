/*
 * Holds one shared array of three fixed integer identifiers.
 */
package unnamed;

public final class ThemeAttributeIds {
   public static final int[] themeAttrIds = new int[]{2130970788, 2130970789, 2130970790};
}
