/*
 * Abstract base for DataSource implementations; it declares no members of its own.
 */
package unnamed;

import com.facebook.datasource.DataSource;

public abstract class AbstractDataSource implements DataSource {
}
