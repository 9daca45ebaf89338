package unnamed;

/**
 * 数据观察者
 *
 */
public interface DataListener extends IProvider {
    /**
     * 数据变化
     *
     * @param routerPostcard 路由卡片对象
     * @param dataStatus     数据状态
     */
    void onDataChanged(RouterPostcard routerPostcard, DataStatus dataStatus);
}
