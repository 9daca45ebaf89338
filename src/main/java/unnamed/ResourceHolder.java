/*
 * Plain container for an untyped map, an untyped list and an optional input stream.
 */
package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public final class ResourceHolder {
    public final HashMap attributes = new HashMap();
    public final ArrayList items = new ArrayList();
    public InputStream inputStream;
}
