/*
 * EventArgs with no fields, for events that carry no data.
 */
package unnamed;

public final class EmptyEventArgs implements EventArgs {
}
