/*
 * A contract for anything that can scroll its content back to the top.
 */
package unnamed;

public interface TopScrollable {

    void scrollToTop();

}
