/*
 * Holds one product category's code, name, sub-class and icon, which are read through getters. No
 * setters are shown, so the fields are filled from outside this code.
 */
package unnamed;

import java.io.Serializable;

public final class CategoryBean implements Serializable {
    private String icon;
    private String productCategoryCode;
    private String productCategoryName;
    private String subClass;

    public final String getIcon() {
        return this.icon;
    }

    public final String getProductCategoryCode() {
        return this.productCategoryCode;
    }

    public final String getProductCategoryName() {
        return this.productCategoryName;
    }

    /**
     * The sub-class appears only here and has no getter.
     */
    public final String toString() {
        return "CategoryBean{productCategoryCode='" + this.productCategoryCode + "', productCategoryName='" + this.productCategoryName + "', subClass='" + this.subClass + "', icon='" + this.icon + "'}";
    }
}
