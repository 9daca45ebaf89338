package unnamed;

/**
 * 缓存配置类
 * 管理缓存的开关、过期时间等配置参数，通过Builder实例构建
 */
public final class CacheConfig {

    /**
     * 是否启用离线缓存
     * true表示启用离线缓存功能，false表示禁用
     */
    public final boolean offlineEnabled;

    /**
     * 缓存过期时间（单位：毫秒）
     */
    public final long expireMillis;

    /**
     * CacheConfig构造方法
     * 通过Builder实例初始化缓存配置参数
     * @param cacheConfigBuilder 缓存配置builder实例
     */
    public CacheConfig(Builder cacheConfigBuilder) {
        // 从builder中获取离线缓存开关设置
        this.offlineEnabled = cacheConfigBuilder.offlineEnabled;

        // 从builder中获取过期时间设置
        this.expireMillis = cacheConfigBuilder.expireMillis;
    }

    /**
     * 缓存配置构建器
     * 用于构建CacheConfig对象
     */
    public static final class Builder {

        /**
         * 最大缓存条目数
         * 默认值为-1
         */
        public int maxEntries = -1;

        /**
         * 是否启用缓存日志记录
         * 默认值为false
         */
        public boolean logEnabled = false;

        /**
         * 是否启用详细日志模式
         * 默认值为false
         */
        public boolean verbose = false;

        /**
         * 是否启用离线缓存
         * 默认值为false
         */
        public boolean offlineEnabled = false;

        /**
         * 缓存过期时间（单位：毫秒）
         * 默认为5分钟
         */
        public long expireMillis = 300000L;
    }
}
