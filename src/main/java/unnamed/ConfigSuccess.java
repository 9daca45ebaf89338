package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The configs collected by one remote-config load, keyed as the server names them.
 */
public final class ConfigSuccess {
    public final Map<String, Object> configs = new LinkedHashMap<>();
}
