/*
 * Flattens a map of string lists into a new map of ';'-joined strings under the same keys.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 将 Map<String, List<String>> 转换为 Map<String, String> 的工具类
 */
public final class ListMapFlattener {

    /**
     * 将 Map 中 List 类型的值用 ';' 连接成字符串
     */
    public static HashMap<String, String> joinValues(Map<String, List<String>> listMap) {
        StringBuilder builder = new StringBuilder();
        HashMap<String, String> modifiedMap = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : listMap.entrySet()) {
            List<String> values = entry.getValue();
            // One builder is reused and emptied for every entry.
            builder.delete(0, builder.length());
            if (values != null && values.size() > 0) {
                for (String value : values) {
                    builder.append(value);
                    builder.append(";");
                }
            }
            // Drops the trailing separator, so [a, b] builds "a;b;" and becomes "a;b", while a
            // null or empty list stays "". A null element is appended as "null".
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            modifiedMap.put(entry.getKey(), builder.toString());
        }
        return modifiedMap;
    }
}
