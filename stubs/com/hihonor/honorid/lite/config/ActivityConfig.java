/*
 * STAND-IN for the vendor account lite SDK (not in the first commit): the session a lite page is
 * opened with. The SDK reads each value under two names; each default hands one name to the other.
 */
package com.hihonor.honorid.lite.config;

import com.hihonor.honorid.lite.result.PermissionStateResult;
import com.hihonor.honorid.lite.result.ResultCallback;

public interface ActivityConfig {
    String getParam(String key);

    void clear();

    ResultCallback getCallback();

    ActivityConfig setCallback(ResultCallback callback);

    ActivityConfig setLang(String lang);

    default String getConfigName() {
        return getName();
    }

    default String getName() {
        return getConfigName();
    }

    default String getUrl() {
        return getRequestUrl();
    }

    default String getRequestUrl() {
        return getUrl();
    }

    default String toQueryString() {
        return buildQueryString();
    }

    default String buildQueryString() {
        return toQueryString();
    }

    default String getParams() {
        return toQueryString();
    }

    default String getBaseUrl() {
        return getUrl();
    }

    default String getUrlPath() {
        return getParams();
    }

    default String getRequestPath() {
        return getParams();
    }

    default String getClientInfo() {
        return null;
    }

    default String getExtra() {
        return null;
    }

    default ActivityConfig setClientId(String clientId) {
        return setAppId(clientId);
    }

    default ActivityConfig setAppId(String appId) {
        return setClientId(appId);
    }

    default ActivityConfig setPermissionCallback(ResultCallback<PermissionStateResult> callback) {
        return this;
    }

    default ResultCallback<PermissionStateResult> getPermissionCallback() {
        return null;
    }

    /* Session values a page may not use: a configuration that takes one overrides its setter. */
    default ActivityConfig setDeviceFingerprint(String deviceFingerprint) {
        return this;
    }

    default ActivityConfig setAppInfo(String appName, String appId) {
        return this;
    }

    default ActivityConfig setLegacyAppId(String appId) {
        return this;
    }

    default ActivityConfig setAppName(String appName) {
        return this;
    }

    default ActivityConfig setNewApi(boolean newApi) {
        return this;
    }

    default ActivityConfig setRedirectUri(String redirectUri) {
        return this;
    }

    default ActivityConfig setScopes(String[] scopes) {
        return this;
    }

    default ActivityConfig setScope(String scope) {
        return this;
    }

    default ActivityConfig setAccessTokenRequired(boolean accessTokenRequired) {
        return this;
    }

    default ActivityConfig setExtraParams(java.util.Map<String, String> params) {
        return this;
    }

    default ActivityConfig setChallengeCode(String challengeCode) {
        return this;
    }

    default ActivityConfig setQrCodeType(String qrCodeType) {
        return this;
    }

    default String getErrorMessage() {
        return "invalid configuration";
    }

    default boolean checkParams() {
        return true;
    }
}
