/*
 * Plain holder for one user's account profile: eight String fields, each with a getter and a
 * setter and no validation, so any field can be null or empty. Its fields match a subset of the
 * AccountEntity table's columns: the two identifiers, the picture link, the nickname, both tokens
 * and the two country codes.
 */
package com.dorbebex.health.library.account.old;

import androidx.annotation.Keep;

@Keep
public class UserInfoEntity {
    /**
     * 用户ID
     */
    private String userId;

    /**
     * openId
     */
    private String openId;

    /**
     * 用户头像链接
     */
    private String headPictureURL;

    /**
     * 用户昵称
     */
    private String nickName;

    /**
     * 用户访问token
     */
    private String accessToken;
    /**
     * 用户刷新token
     */
    private String refreshToken;

    /**
     * 当前国家码
     */
    private String homeCountry;

    /**
     * 注册国家码
     */
    private String registerCountry;


    public String getAccessToken() {
        return accessToken;
    }

    public String getHeadPictureURL() {
        return headPictureURL;
    }

    public String getHomeCountry() {
        return homeCountry;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getRegisterCountry() {
        return registerCountry;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setHeadPictureURL(String headPictureURL) {
        this.headPictureURL = headPictureURL;
    }

    public void setHomeCountry(String homeCountry) {
        this.homeCountry = homeCountry;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setRegisterCountry(String registerCountry) {
        this.registerCountry = registerCountry;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
