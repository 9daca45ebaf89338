package com.hihonor.mcs.fitness.researchkit.bridge.config;

/**
 * 服务端网络请求的api地址配置类
 */
public class ApiPathConfig {
    // 获取服务认证token
    public static final String GET_TOKEN = "/auth/oauth/app";
    // 刷新服务端token
    public static final String REFRESH_TOKEN = "/auth/oauth/refreshApp";
    // 设置用户信息
    public static final String SET_USER_INFO = "/user/userinfo/enc/set/info";
    // 获取用户信息
    public static final String GET_USER_INFO = "/user/userinfo/enc/get/info";
    // 获取项目列表
    public static final String GET_PROJECT_LIST = "/biz/project/page";
    // 获取用户参与项目信息
    public static final String GET_USER_PROJECT_JOINSTATE = "/biz/project/joinState";
    // 获取app协议
    public static final String GET_APP_MESSAGE = "/biz/project/getAppMessage";
    // 获取阅读签署协议信息
    public static final String GET_PROJECT_MESSAGE = "/biz/project/getProjectMessage";
    // 获取签署协议信息
    public static final String BIZ_AMS_QUERY = "/biz/ams/query";
    // 保存签署协议信息
    public static final String BIZ_AMS_SAVE = "/biz/ams/save";
    // 用户加入项目
    public static final String JOIN_PROJECT = "/user/tester/save";
    // 用户退出项目退出
    public static final String QUIT_PROJECT = "/user/tester/quitProject";
}
