/*
 * STAND-IN for the vendor account SDK (the system account service; not in the first commit): the data of a signed-in account.
 */
package com.hihonor.honorid.core.data;

public class HonorAccount {
    public String accessToken;
    public String accountName;
    public String accountType = "com.hihonor.id";
    public String countryCode;
    public String deviceId;
    public String deviceType = "0";
    public int homeZone;
    public boolean realName;
    public String loginUserName;
    public String loginLevel = "0";
    public String openId;
    public String serverAuthCode;
    public String serviceCountryCode;
    public String serviceToken;
    public String siteDomain;
    public int siteId = 1;
    public String stStatus;
    public String subDeviceId;
    public String userId;

    public String getAccessToken() { return accessToken; }
    public String getAccountName() { return accountName; }
    public String getAccountType() { return accountType; }
    public String getCountryCode() { return countryCode; }
    public String getDeviceId() { return deviceId; }
    public String getDeviceType() { return deviceType; }
    public int getHomeZone() { return homeZone; }
    public boolean isRealName() { return realName; }
    public String getLoginUserName() { return loginUserName; }
    public String getLoginlevel() { return loginLevel; }
    public String getOpenId() { return openId; }
    public String getServerAuthCode() { return serverAuthCode; }
    public String getServiceCountryCode() { return serviceCountryCode; }
    public String getServiceToken() { return serviceToken; }
    public String getSiteDomain() { return siteDomain; }
    public int getSiteId() { return siteId; }
    public String getStStatus() { return stStatus; }
    public String getSubDeviceId() { return subDeviceId; }
    public String getUserId() { return userId; }
}
