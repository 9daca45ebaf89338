package unnamed;

import java.util.HashMap;

/**
 * Fills the data-binding mappers' tag-to-layout tables four entries at a time: each layout id is
 * followed by its tag, the first id standing ahead of the map.
 */
public final class HashUtil {
    private HashUtil() {
    }

    public static void putEntries(int layout1, HashMap<String, Integer> map, String tag1, int layout2, String tag2,
            int layout3, String tag3, int layout4, String tag4) {
        map.put(tag1, layout1);
        map.put(tag2, layout2);
        map.put(tag3, layout3);
        map.put(tag4, layout4);
    }

    public static void putNamedInts(int layout1, HashMap<String, Integer> map, String tag1, int layout2, String tag2,
            int layout3, String tag3, int layout4, String tag4) {
        putEntries(layout1, map, tag1, layout2, tag2, layout3, tag3, layout4, tag4);
    }
}
