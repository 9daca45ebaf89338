package unnamed;

/** The shared placeholder value of DefaultHolder. */
public final class DefaultValue {
}
