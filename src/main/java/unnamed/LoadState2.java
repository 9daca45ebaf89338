package unnamed;

/**
 * 加载状态
 */
public enum LoadState2 {
    /**
     * 完成
     */
    Complete,
    /**
     * 加载中
     */
    Loading,
    /**
     * 失败
     */
    Fail,
    /**
     * 加载所有完毕
     */
    End
}
