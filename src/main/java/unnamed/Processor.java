/*
 * Adds to Item a single process method that returns a String.
 */
package unnamed;

public interface Processor extends Item {

    String process();
}
