/*
 * Index-based element access added on top of ObjectReleaser.
 */
package unnamed;

public interface IndexedList< V > extends ObjectReleaser< V >
{
    public V get( int index );
}
