/*
 * Deprecated interface that combines Closeable and Flushable and adds no members.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;

@Deprecated
public interface LegacyDataSource extends Closeable, Flushable {
}
