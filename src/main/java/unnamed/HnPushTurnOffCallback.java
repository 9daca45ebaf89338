package unnamed;

import com.hihonor.push.sdk.HonorPushCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 荣耀推送关闭回调
 * 用于处理荣耀推送能力关闭的回调通知
 * 实现HonorPushCallback，处理推送关闭结果的回调
 *
 * 数据特点：
 * 1. 推送回调处理 - 处理荣耀推送服务的异步回调
 * 2. 回调封装 - 封装推送关闭结果的回调处理
 * 3. 日志记录 - 记录推送关闭操作的执行结果
 * 4. 状态通知 - 回调函数存在时通知推送关闭操作的状态
 */
public final class HnPushTurnOffCallback implements HonorPushCallback<Void> {
    /**
     * 回调函数
     * 接收一个布尔参数的函数类型，始终为null
     */
    public final Function1<Boolean, kotlin.Unit> callback = null;

    /**
     * 失败回调
     * 当荣耀推送关闭操作失败时被调用
     * 处理流程：
     * 1. 回调函数存在时通知关闭失败
     * 2. 记录错误日志
     * @param errorCode 错误代码
     * @param errorMessage 错误信息
     */
    @Override
    public final void onFailure(int errorCode, String errorMessage) {
        // 通知回调函数关闭失败
        Function1<Boolean, Unit> function1 = this.callback;
        // The null check lets the callback be absent. The failure is logged with both code and
        // message whether or not a callback is set.
        if (function1 != null) {
            // 调用回调函数，传入关闭失败的结果
            function1.invoke(false);
        }
        // 记录错误日志
        AppLogger.logError("HnPushHelper", "turn off Push failed " + ("error code: " + errorCode + " ,errorString: " + errorMessage));
    }

    /**
     * 成功回调
     * 当荣耀推送关闭操作成功时被调用
     * 处理流程：
     * 1. 回调函数存在时通知关闭成功
     * 2. 记录成功日志
     * @param successResult 成功结果
     */
    @Override
    public final void onSuccess(Void successResult) {
        // 通知回调函数关闭成功
        Function1<Boolean, Unit> function1 = this.callback;
        // The callback, when present, receives true here and false on failure. Success is logged
        // either way.
        if (function1 != null) {
            // 调用回调函数，传入关闭成功的结果
            function1.invoke(true);
        }
        // 记录成功日志
        AppLogger.logSimple("HnPushHelper", "turn off Push center successfully");
    }
}
