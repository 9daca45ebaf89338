/*
 * Stand-in for the vendor GRS SDK (com.hihonor.framework.network.grs), which is not served.
 * The request parameters of a GRS lookup: app name, service country and device facts.
 */
package com.hihonor.framework.network.grs;

import android.content.Context;

import java.util.Locale;

public class GrsBaseInfo {
    private String appName;
    private String serCountry;
    private String versionName;
    private String uid;
    private String romVersion;
    private String deviceModel;
    private String androidVersion;
    private String issueCountry;

    public GrsBaseInfo() {
    }

    /** The issue country of the device: the country of its default locale. */
    public GrsBaseInfo(Context context) {
        issueCountry = Locale.getDefault().getCountry();
    }

    public String getIssueCountry() { return issueCountry; }
    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getSerCountry() { return serCountry; }
    public void setSerCountry(String serCountry) { this.serCountry = serCountry; }
    public String getVersionName() { return versionName; }
    public void setVersionName(String versionName) { this.versionName = versionName; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getRomVersion() { return romVersion; }
    public void setRomVersion(String romVersion) { this.romVersion = romVersion; }
    public String getDeviceModel() { return deviceModel; }
    public void setDeviceModel(String deviceModel) { this.deviceModel = deviceModel; }
    public String getAndroidVersion() { return androidVersion; }
    public void setAndroidVersion(String androidVersion) { this.androidVersion = androidVersion; }
}
