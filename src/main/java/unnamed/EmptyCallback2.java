/*
 * A Callback implementation that adds no members, so only the interface's own defaults apply.
 */
package unnamed;

public final class EmptyCallback2 implements Callback {}
