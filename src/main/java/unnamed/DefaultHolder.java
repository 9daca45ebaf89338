/*
 * Holds one shared DefaultValue instance, created when the class first loads.
 */
package unnamed;

public final class DefaultHolder {
    public static final DefaultValue defaultValue =  new DefaultValue();
}
