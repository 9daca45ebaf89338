package unnamed;

/**
 * 手势状态类
 * 保存触摸手势的坐标、触摸点ID和拖拽标记
 */
public final class GestureState {

    /**
     * 手势回调接口
     */
    public interface GestureCallback {
    }

    /**
     * 手势回调接口的默认实现类
     */
    public static class DefaultGestureCallback implements GestureCallback {
        // 默认实现不包含任何方法，提供基本的接口实现
    }

    /**
     * 当前跟踪的触摸点ID，初始为-1
     */
    public int activePointerId;

    /**
     * X轴方向的当前触摸坐标
     */
    public float currentX;

    /**
     * Y轴方向的当前触摸坐标
     */
    public float currentY;

    /**
     * 标记是否正在拖拽
     */
    public boolean dragging;

    /**
     * 手势监听器
     */
    public final GestureCallback listener;

    /**
     * X轴方向的触摸起始坐标
     */
    public float startX;

    /**
     * Y轴方向的触摸起始坐标
     */
    public float startY;

    /**
     * 辅助触摸点ID，初始为-1
     */
    public int secondaryPointerId;

    /**
     * 拖拽检测的距离阈值
     */
    public float touchSlop;

    /**
     * 构造函数
     * 初始化手势状态对象
     * @param gestureCallback 手势回调监听器
     */
    public GestureState(GestureCallback gestureCallback) {
        // 存储手势回调监听器
        this.listener = gestureCallback;

        // 初始化触摸点ID为无效值
        this.activePointerId = -1;

        // 初始化辅助触摸点ID为无效值
        this.secondaryPointerId = -1;
    }
}
