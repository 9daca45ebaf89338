package unnamed;

/** Arguments of a remote call event. */
public interface EventArgs {
}
