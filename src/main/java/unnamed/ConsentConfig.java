package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The support SDK's function config: which help features are on for an app in a country, the
 * knowledge channel and code, and the device packages served. Read from the cloud, the asset
 * support/support_sdk_config.json or the stored copy (ConfigSpUtils); a higher version wins.
 */
public final class ConsentConfig implements Serializable {
    public static final Integer DEFAULT_VERSION = 0;

    @SerializedName("version")
    private Integer version;

    @SerializedName("appCode")
    private String appCode;

    @SerializedName("appKey")
    private String appKey;

    @SerializedName("countryCode")
    private String countryCode;

    @SerializedName("country")
    private String country;

    @SerializedName("language")
    private String language;

    @SerializedName("kbChannel")
    private String kbChannel;

    @SerializedName("kbCode")
    private String kbCode;

    @SerializedName("packageNames")
    private List<String> packageNames;

    @SerializedName("items")
    private List<FunctionConfig> items;

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountry() {
        return country;
    }

    public String getLanguage() {
        return language;
    }

    public String getKbChannel() {
        return kbChannel;
    }

    public void setKbChannel(String kbChannel) {
        this.kbChannel = kbChannel;
    }

    public String getKbCode() {
        return kbCode;
    }

    public void setKbCode(String kbCode) {
        this.kbCode = kbCode;
    }

    public List<String> getPackageNames() {
        return packageNames;
    }

    /** The function entries; the same list as getFunctionConfigs. */
    public List<FunctionConfig> getItems() {
        return items;
    }

    public List<FunctionConfig> getFunctionConfigs() {
        return items;
    }

    public void addFunctionConfig(FunctionConfig functionConfig) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(functionConfig);
    }
}
