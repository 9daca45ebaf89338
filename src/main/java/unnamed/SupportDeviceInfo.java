package unnamed;

import java.io.Serializable;

/** One device category of the help home's device grid: name, icon, and the code its problems are listed by. */
public final class SupportDeviceInfo implements Serializable {
    private String productCategoryCode;
    private String productCategoryName;
    private String deviceName;
    private String icon;
    private String deviceModel;

    public String getProductCategoryCode() {
        return productCategoryCode;
    }

    public String getProductCategoryName() {
        return productCategoryName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getIcon() {
        return icon;
    }
}
