/*
 * Converts between JSON text and Java objects through one shared Gson instance, and parses raw
 * strings into JsonObject trees. The Gson instance is built the first time any conversion asks for
 * it and is reused afterwards.
 */
package com.hihonor.mcs.fitness.researchkit.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.hihonor.mcs.fitness.researchkit.common.log.LogUtil;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Optional;

/**
 * json工具类
 */
public class JsonUtil {
    private static final String TAG = "GsonUtil";

    private JsonUtil() {
    }

    /**
     * json转bean类
     *
     * @param json  json数据
     * @param clazz bean类
     * @param <T>   结果类
     * @return Optional 结果类
     */
    public static <T> Optional<T> jsonToBean(String json, Class<T> clazz) {
        Optional<T> parseResult = Optional.empty();
        try {
            parseResult = Optional.ofNullable(getGosn().fromJson(json, clazz));
        } catch (JsonSyntaxException exception) {
            return parseResult;
        }
        return parseResult;
    }

    /**
     * json转泛型bean类
     *
     * @param json json数据
     * @param type bean类
     * @param <T>  结果类
     * @return 结果类
     */
    public static <T> Optional<T> jsonToBean(String json, Type type) {
        Optional<T> parseResult = Optional.empty();
        try {
            parseResult = Optional.ofNullable(getGosn().fromJson(json, type));
        } catch (JsonSyntaxException exception) {
            return parseResult;
        }
        return parseResult;
    }

    /**
     * bean类转json
     *
     * @param bean 泛型bean类
     * @param <T>  结果类
     * @return json数据
     */
    public static <T> String beanToJson(T bean) {
        return getGosn().toJson(bean);
    }

    private static Gson getGosn() {
        return JsonUtil.GsonHolder.INSTANCE;
    }

    /**
     * 将String 转化为JsonObject
     *
     * @param jsonStr json字符串
     * @return JsonObject，解析失败时为null
     */
    public static JsonObject parseJson(String jsonStr) {
        JsonObject jsonObject = null;
        try {
            jsonObject = JsonParser.parseString(jsonStr).getAsJsonObject();
        } catch (JsonSyntaxException | IllegalStateException e) {
            LogUtil.e(TAG, "parseJson err.");
        }
        return jsonObject;
    }

    /**
     * INSTANCE is created when getGosn first loads this class, and JVM class initialization makes
     * that lazy and thread-safe without locks. Transient and static fields are left out both when
     * writing and when reading.
     */
    public static class GsonHolder {
        private static final Gson INSTANCE = new GsonBuilder().excludeFieldsWithModifiers(
                        Modifier.TRANSIENT, Modifier.STATIC)
                .create();

        private GsonHolder() {
        }
    }
}
