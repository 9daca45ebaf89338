/*
 * Carries a wear-state query: a sub-item, the requesting app's package name and a device id.
 * HealthProviderImpl builds one and serializes it to JSON as the parameters of a device command.
 */
package com.hihonor.mcs.fitness.researchkit.sensor.model.userState;

public class WearStateRequest {
    private int subItem; //请求子项
    private String pkgName; //发起请求app包名
    private String devId; //设备id,手机传空字符串,下游有需要时填写
    /**
     * Values are stored as given with no validation. HealthProviderImpl passes an empty devId and
     * sub-item 2.
     */
    public WearStateRequest(int subItem, String pkgName, String devId) {
        this.subItem = subItem;
        this.pkgName = pkgName;
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public int getSubItem() {
        return subItem;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setSubItem(int subItem) {
        this.subItem = subItem;
    }
}
