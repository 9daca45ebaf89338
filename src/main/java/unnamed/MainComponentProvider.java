/*
 * Single-method contract that supplies a main component's name as a string.
 */
package unnamed;

public interface MainComponentProvider {
    public String obtainMainComponentName();
}
