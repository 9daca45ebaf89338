/*
 * Builds HTTP request headers for an API path from two values held in one shared instance: a
 * public key set by init and an auth string set by setAuthInfo. getHeadByApi always adds a JSON
 * content type and the x-ap key, and adds x-auth-info for the paths listed in its switch. Call
 * init and setAuthInfo before building headers, because each map takes whatever the fields hold at
 * that moment.
 */
package com.hihonor.mcs.fitness.researchkit.bridge.model;

import static com.hihonor.mcs.fitness.researchkit.bridge.config.ApiPathConfig.BIZ_AMS_QUERY;
import static com.hihonor.mcs.fitness.researchkit.bridge.config.ApiPathConfig.GET_APP_MESSAGE;
import static com.hihonor.mcs.fitness.researchkit.bridge.config.ApiPathConfig.GET_PROJECT_LIST;
import static com.hihonor.mcs.fitness.researchkit.bridge.config.ApiPathConfig.GET_PROJECT_MESSAGE;
import static com.hihonor.mcs.fitness.researchkit.bridge.config.ApiPathConfig.GET_TOKEN;
import static com.hihonor.mcs.fitness.researchkit.bridge.config.ApiPathConfig.GET_USER_INFO;
import static com.hihonor.mcs.fitness.researchkit.bridge.config.ApiPathConfig.GET_USER_PROJECT_JOINSTATE;
import static com.hihonor.mcs.fitness.researchkit.bridge.config.ApiPathConfig.JOIN_PROJECT;
import static com.hihonor.mcs.fitness.researchkit.bridge.config.ApiPathConfig.QUIT_PROJECT;
import static com.hihonor.mcs.fitness.researchkit.bridge.config.ApiPathConfig.REFRESH_TOKEN;
import static com.hihonor.mcs.fitness.researchkit.bridge.config.ApiPathConfig.SET_USER_INFO;

import java.util.HashMap;
import java.util.Map;

public class HeaderUtil {
    private volatile static HeaderUtil instance;

    /**
     * Double-checked lazy creation: the unsynchronized check skips locking once the instance
     * exists, and the second check inside the lock stops two threads from both creating one; the
     * volatile field makes the finished object visible to other threads.
     */
    public static HeaderUtil getInstance() {
        if (instance == null) {
            synchronized (HeaderUtil.class) {
                if (instance == null) {
                    instance = new HeaderUtil();
                }
            }
        }
        return instance;
    }

    private String authInfo;
    private String locationPublicKey;

    /**
     * Returns a new map on each call, so callers can change it without touching later maps.
     */
    public Map<String, String> getHeadByApi(String apiPath) {
        HashMap<String, String> head = new HashMap<String, String>() {{
            put("content-type", "application/json");
            put("x-ap", locationPublicKey);
        }};
        // A String switch throws NullPointerException when apiPath is null, so a path must always
        // be given.
        switch (apiPath) {
            // 获取用户信息
            case GET_USER_INFO:
                // 保存用户信息
            case SET_USER_INFO:
                // 获取项目信息
            case GET_PROJECT_LIST:
                // 获取token
            case GET_TOKEN:
                // 刷新token
            case REFRESH_TOKEN:
                // 获取协议信息
            case GET_APP_MESSAGE:
                // 获取用户参与项目信息
            case GET_USER_PROJECT_JOINSTATE:
                // 签署获取签署信息
            case BIZ_AMS_QUERY:
                // 项目加入
            case JOIN_PROJECT:
                // 项目退出
            case QUIT_PROJECT:
                // 签署获取信息
            case GET_PROJECT_MESSAGE:
                // Example: GET_TOKEN ("/auth/oauth/app") yields three entries: content-type, x-ap
                // and x-auth-info. If setAuthInfo was never called, x-auth-info maps to null.
                head.put("x-auth-info", authInfo);
                break;
            // Paths not listed, BIZ_AMS_SAVE among them, get only content-type and x-ap.
            default:
                break;
        }
        return head;
    }

    /**
     * Affects maps built after this call; maps already returned keep the old value.
     */
    public void setAuthInfo(String authInfo) {
        this.authInfo = authInfo;
    }

    /**
     * Supplies the x-ap value; maps built before this call hold null for that key.
     */
    public void init(String locationPublicKey) {
        this.locationPublicKey = locationPublicKey;
    }
}
