package unnamed;

import java.util.HashMap;

/** One search result: its fields (title, content, url), the matched terms marked with em tags. */
public final class SearchResultItem extends HashMap<String, Object> {
    /** A field's text; "" when the result lacks it. */
    public String getField(String name) {
        Object value = get(name);
        return value == null ? "" : String.valueOf(value);
    }
}
