/*
 * Keeps a consent config per scene in SharedPreferences named "support_sdk_config_" plus the
 * scene. isConfigStale reads the "support_sdk_config_update_time" value that saveConfig writes
 * when isSaveTime is true, so saving with that flag restarts the one-hour window. saveConfig
 * chooses between the new and old config, writes the new one as Gson JSON under "config" only when
 * it wins, and returns the chosen object.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

/**
 * ConfigSpUtils工具类
 * 用于处理配置的SharedPreferences存储操作
 */
public final class ConfigSpUtils {

    /**
     * Gson实例
     * 用于JSON序列化操作
     */
    public static final Gson gson = new Gson();

    /**
     * 判断配置是否过期
     * 检查指定场景的配置是否在有效期内
     * 配置有效期为1小时
     * @param context 上下文对象，用于获取SharedPreferences
     * @param scene 场景标识
     * @return 如果配置过期或未设置返回true，否则返回false
     */
    public static boolean isConfigStale(Context context, String scene) {
        // 定义SharedPreferences名称前缀
        String prefName = "support_sdk_config_" + scene;
        // 获取指定名称的SharedPreferences
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, 0);
        // 从SharedPreferences中获取配置的更新时间，默认值为0
        long updateTime = sharedPreferences.getLong("support_sdk_config_update_time", 0L);
        // 判断当前时间与更新时间之差是否大于1小时（3600000毫秒），或者更新时间为0（表示不存在）
        boolean flag = (System.currentTimeMillis() - updateTime) > 3600 * 1000;
        // A missing time reads as 0 and counts as stale. A stored time 3,600,001 ms in the past is
        // stale, but exactly 3,600,000 ms is not. A stored time later than the clock gives a
        // negative difference and stays fresh.
        return flag || updateTime == 0;
    }

    /**
     * 比较新旧配置，必要时将新配置保存到SharedPreferences，并返回选用的配置
     * @param context 上下文对象，用于获取SharedPreferences
     * @param scene 场景标识
     * @param newConfig 新配置对象
     * @param oldConfig 旧配置对象
     * @param isSaveTime 是否保存更新时间
     * @return 返回选用的配置对象
     */
    public static ConsentConfig saveConfig(Context context, String scene, ConsentConfig newConfig, ConsentConfig oldConfig,
                                    boolean isSaveTime) {
        // 检查新配置是否有效
        if (newConfig == null || newConfig.getVersion() == null || context == null) {
            // 如果新配置无效，直接返回旧配置
            return oldConfig;
        }
        // 定义SharedPreferences名称前缀
        String prefName = "support_sdk_config_" + scene;
        // 获取编辑器对象用于写入SharedPreferences
        SharedPreferences.Editor editor = context.getSharedPreferences(prefName, 0).edit();
        // 如果需要保存更新时间，则记录当前时间
        if (isSaveTime) {
            // The timestamp is written before the new-versus-old decision, so it is refreshed even
            // when the old config is kept.
            editor.putLong("support_sdk_config_update_time", System.currentTimeMillis());
            editor.apply();
        }
        // 旧配置不为空的情况下，如果满足以下条件则继续使用旧配置
        if (oldConfig != null
                // 新配置条目为空，或新配置版本不高于旧配置版本
                && (newConfig.getItems() == null || newConfig.getItems().isEmpty()
                        || (oldConfig.getVersion() != null
                                && newConfig.getVersion() <= oldConfig.getVersion()))
                // 国家一致或为空
                && (SupportStringUtils.isEmpty(newConfig.getCountry())
                        || newConfig.getCountry().equals(oldConfig.getCountry()))
                // 语言一致或为空
                && (SupportStringUtils.isEmpty(newConfig.getLanguage())
                        || newConfig.getLanguage().equals(oldConfig.getLanguage()))
        ) {
            // Example: old version 5 and new version 5 with items, with the same country and
            // language, keep the old config. New version 6 with a different country falls through,
            // and the new config wins.
            Log.i("ConfigSPUtils", "return and save oldConfig to sp");
            // 返回旧配置
            return oldConfig;
        }
        // 将新配置保存到SharedPreferences中
        editor.putString("config", gson.toJson(newConfig));
        // The "config" JSON is replaced only on this path.
        editor.apply();
        Log.i("ConfigSPUtils", "return and save newConfig to sp");
        // 返回新配置
        return newConfig;
    }
}
