package unnamed;

/** Marks a text style value that draws a shadow. */
public interface ShadowProvider {
}
