/*
 * Abstract base whose subclasses implement the single no-argument execute method.
 */
package unnamed;

public abstract class Task4<T> {
    public abstract void execute();
}
