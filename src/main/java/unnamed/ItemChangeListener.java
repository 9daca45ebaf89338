/*
 * Callbacks for a ContentUriFilter item being added, removed or updated.
 */
package unnamed;

public interface ItemChangeListener<K> {
    void onAdd(ContentUriFilter changedItem);

    void onRemove(ContentUriFilter changedItem);

    public void onUpdate(ContentUriFilter changedItem);
}
