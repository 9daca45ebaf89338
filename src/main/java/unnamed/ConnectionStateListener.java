package unnamed;

import com.xiaomi.push.service.XMPushService;

/**
 * 连接状态监听器，记录首次离开 binding 状态时的新状态和错误码
 */
public final class ConnectionStateListener implements com.xiaomi.push.service.o.b.a {
    // XMPushService实例，用于执行状态变化后的任务
    public final XMPushService service;

    // 标识是否已记录状态
    public boolean bound = false;

    // 当前连接状态
    public com.xiaomi.push.service.o.c currentState;
    // 连接绑定对象
    public final com.xiaomi.push.service.o.b binder;

    // 错误码
    public int bindingCode;

    public ConnectionHandler connectionHandler;

    /**
     * ConnectionStateListener构造函数
     *
     * @param service 用于执行状态变化后任务的XMPushService实例
     * @param binder  连接绑定对象
     */
    public ConnectionStateListener(XMPushService service, com.xiaomi.push.service.o.b binder) {
        this.service = service;
        this.currentState = com.xiaomi.push.service.o.c.binding;
        this.binder = binder;
    }

    /**
     * 连接状态变化时回调
     *
     * @param oldState 旧的连接状态
     * @param newState 新的连接状态
     * @param errCode  错误码
     */
    @Override
    public final void a(com.xiaomi.push.service.o.c oldState, com.xiaomi.push.service.o.c newState, int errCode) {
        // 尚未记录且旧状态为 binding 时，记录新状态和错误码
        if (!this.bound && oldState == com.xiaomi.push.service.o.c.binding) {
            this.currentState = newState;
            this.bindingCode = errCode;
            this.bound = true;
        }
        // 交给服务执行后续任务
        service.a(new StateChangeJob(this, 4));
    }
}
