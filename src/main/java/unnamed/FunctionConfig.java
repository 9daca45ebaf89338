/*
 * Gson-mapped switch for one named function: an enable flag plus optional string properties. Any
 * of the three may be null after deserialization.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public final class FunctionConfig implements Serializable {
    /**
     * The JSON keys come from these annotations, so renaming a field does not change the wire
     * format.
     */
    @SerializedName("name")
    private String name;

    @SerializedName("enable")
    private Boolean enable;

    @SerializedName("props")
    private Map<String, String> props;

    public final String getName() {
        return this.name;
    }

    /**
     * Returns null both when props is absent and when the key is missing, so callers cannot tell
     * the two apart.
     */
    public final String getProp(String key) {
        Map<String, String> map = this.props;
        if (map == null) {
            return null;
        }
        return map.get(key);
    }

    public final Boolean getEnable() {
        return this.enable;
    }

    public final void setEnable(Boolean bool) {
        this.enable = bool;
    }

    public final void setName(String str) {
        this.name = str;
    }

    /**
     * Stores the caller's map itself, so later changes to that map show up here.
     */
    public final void setProps(HashMap hashMap) {
        this.props = hashMap;
    }

    public final String toString() {
        return "Function{name='" + this.name + "', enable=" + this.enable + ", props=" + this.props + '}';
    }
}
