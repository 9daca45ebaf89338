/*
 * Holds an unmodifiable set of four geographic field names, filled once when the class loads.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 地区信息字段名集合
 */
public final class GeoFieldNames {

    public static final Set<String> geoKeys = Collections.unmodifiableSet(new HashSet<String>(16) {
        {
            add("ser_country");
            add("reg_country");
            add("issue_country");
            add("geo_ip");
        }
    });
}
