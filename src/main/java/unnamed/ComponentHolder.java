package unnamed;

/**
 * 组件持有者
 * 持有由构造参数创建的组件实例
 */
public final class ComponentHolder {
    /**
     * 组件实例
     * 该字段为只读字段，在构造函数中初始化
     */
    public final UnclosedValueReporter service;

    /**
     * 构造函数
     * 初始化组件持有者
     * @param networkStats 用于创建组件的实例
     */
    public ComponentHolder(NetworkStats networkStats) {
        // 初始化组件实例
        this.service = new UnclosedValueReporter(networkStats);
    }
}
