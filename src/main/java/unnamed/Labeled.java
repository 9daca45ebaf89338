package unnamed;

/**
 * Single-method contract; describe returns text for the implementing object.
 */
public interface Labeled {
    String describe();
}
