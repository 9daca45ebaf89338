/*
 * Defines a cross-process callback interface with eight one-way events, plus a Binder stub that
 * turns incoming transactions into calls on those events. onTransact maps codes 1 to 8 to the
 * callbacks. For each code it checks the interface token, reads the arguments in the caller's
 * write order, invokes the callback and writes an empty success reply. Subclasses of the stub
 * supply the eight methods. Other processes reach them through the Binder that asBinder returns,
 * tagged with DESCRIPTOR.
 */
package unnamed;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 荣耀账号回调接口AIDL定义
 * 定义了跨进程通信中客户端与服务端之间的回调方法
 * 用于接收荣耀账号服务操作过程中的各种回调事件
 *
 * 主要功能：
 * 1. 定义跨进程回调接口
 * 2. 接收荣耀账号服务操作结果
 * 3. 处理账号授权和Token相关回调
 * 4. 提供统一的回调机制
 */
public interface HnIDCallback extends IInterface {

    /**
     * Binder实现类
     * 服务端的Binder实现，继承自Binder并实现HnIDCallback接口
     */
    public static abstract class HnIDCallbackStub extends Binder implements HnIDCallback {
        /**
         * 构造函数
         * 初始化Binder对象并设置描述符
         */
        public HnIDCallbackStub() {
            // 附加接口并设置描述符，用于标识此Binder对象支持的接口
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * 获取Binder对象
         * @return 返回当前的Binder对象实例
         */
        @Override // android.os.IInterface
        public final IBinder asBinder() {
            // 返回当前Binder对象
            return this;
        }

        /**
         * 处理远程方法调用
         * 这是Binder机制的核心方法，用于处理来自客户端的远程方法调用
         * @param code 方法的唯一标识符
         * @param parcel 包含方法参数的Parcel对象
         * @param parcel2 用于返回结果的Parcel对象
         * @param flags 标志位
         * @return 如果成功处理了方法调用则返回true，否则返回父类的处理结果
         * @throws RemoteException 远程调用异常
         */
        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel parcel, Parcel parcel2, int flags) throws RemoteException {
            // 处理特殊的控制码
            if (code != 1598968902) {
                Intent intent;
                // The bundle starts as null, so a cleared presence flag hands null to the
                // callback.
                Bundle bundle = null;
                // 根据方法码分发到具体的处理方法
                switch (code) {
                    case 1: { // 处理结果回调方法
                        // Every case first checks the token the caller wrote.
                        // Parcel.enforceInterface throws SecurityException when it differs from
                        // DESCRIPTOR.
                        parcel.enforceInterface(DESCRIPTOR);
                        int requestCode = parcel.readInt();
                        // The caller writes an int flag before each optional Parcelable: nonzero
                        // means the object follows, zero means it was null. Reads must follow the
                        // exact write order or every later field shifts.
                        if (parcel.readInt() != 0) {
                            // 如果有Bundle参数，则从Parcel中读取Bundle对象
                            bundle = Bundle.CREATOR.createFromParcel(parcel);
                        }
                        this.onResultReceived(requestCode, bundle);
                        // writeNoException puts a success header in the reply, so the caller's
                        // readException sees no error.
                        parcel2.writeNoException();
                        return true;
                    }
                    case 2: { // 处理Intent回调方法
                        parcel.enforceInterface(DESCRIPTOR);
                        int requestCode = parcel.readInt();
                        if (parcel.readInt() != 0) {
                            // 如果有Intent参数，则从Parcel中读取Intent对象
                            intent = Intent.CREATOR.createFromParcel(parcel);
                        } else {
                            intent = null;
                        }
                        this.onIntentReceived(requestCode, intent);
                        parcel2.writeNoException();
                        return true;
                    }
                    // Code 3 carries a single int and no request code.
                    case 3: { // 处理状态变化回调方法
                        parcel.enforceInterface(DESCRIPTOR);
                        int status = parcel.readInt();
                        this.onStatusChanged(status);
                        parcel2.writeNoException();
                        return true;
                    }
                    case 4: { // 处理完成回调方法
                        parcel.enforceInterface(DESCRIPTOR);
                        // Code 4 reads and discards a request code and an optional Bundle, because
                        // onFinished takes no arguments. The reads still consume the payload in
                        // order.
                        parcel.readInt();
                        if (parcel.readInt() != 0) {
                            // 如果有Bundle参数，则从Parcel中读取Bundle对象但忽略
                            Bundle.CREATOR.createFromParcel(parcel);
                        }
                        this.onFinished();
                        parcel2.writeNoException();
                        return true;
                    }
                    case 5: { // 处理开始回调方法
                        parcel.enforceInterface(DESCRIPTOR);
                        // 读取但不使用的参数
                        parcel.readInt();
                        // Code 5 likewise consumes an int and a string that onStarted never
                        // receives.
                        parcel.readString();
                        this.onStarted();
                        parcel2.writeNoException();
                        return true;
                    }
                    case 6: { // 处理错误回调方法
                        parcel.enforceInterface(DESCRIPTOR);
                        int errorCode = parcel.readInt();
                        // Code 6 reads the error code, then the message. A null string written by
                        // the caller comes back as null.
                        String errorMsg = parcel.readString();
                        this.onErrorReceived(errorCode, errorMsg);
                        parcel2.writeNoException();
                        return true;
                    }
                    case 7: { // 处理Bundle回调方法
                        parcel.enforceInterface(DESCRIPTOR);
                        int requestCode = parcel.readInt();
                        if (parcel.readInt() != 0) {
                            // 如果有Bundle参数，则从Parcel中读取Bundle对象
                            bundle = Bundle.CREATOR.createFromParcel(parcel);
                        }
                        this.onBundleReceived(requestCode, bundle);
                        parcel2.writeNoException();
                        return true;
                    }
                    case 8: { // 处理Token回调方法
                        parcel.enforceInterface(DESCRIPTOR);
                        int requestCode = parcel.readInt();
                        // Code 8 expects the request code, then the token. There is no presence
                        // flag, since strings carry their own null marker.
                        String token = parcel.readString();
                        this.onTokenReceived(requestCode, token);
                        parcel2.writeNoException();
                        return true;
                    }
                }
                // Unrecognised codes fall through to Binder's default handling.
                return super.onTransact(code, parcel, parcel2, flags);
            }
            // 处理获取接口描述符的控制码
            parcel2.writeString(DESCRIPTOR);
            // 1598968902 is the platform's IBinder.INTERFACE_TRANSACTION. The reply holds only the
            // descriptor string, with no exception header and no token check.
            return true;
        }
    }

    /**
     * 接口描述符
     * 用于标识AIDL接口的唯一字符串
     */
    public static final String
    DESCRIPTOR = "com.hihonor.cloudservice.IHnIDCallback";

    /**
     * 错误回调方法
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    void onErrorReceived(int errorCode, String errorMsg);

    /**
     * 完成回调方法
     */
    void onFinished();

    /**
     * Bundle回调方法
     * 当收到Bundle数据时调用
     * @param requestCode 请求码
     * @param bundle 收到的Bundle数据
     */
    void onBundleReceived(int requestCode, Bundle bundle);

    /**
     * Intent回调方法
     * 当收到Intent时调用
     * @param requestCode 请求码
     * @param intent 收到的Intent
     */
    void onIntentReceived(int requestCode, Intent intent);

    /**
     * 状态变化回调方法
     * @param status 新的状态码
     */
    void onStatusChanged(int status);

    /**
     * Token回调方法
     * @param requestCode 请求码
     * @param token 收到的Token字符串
     */
    void onTokenReceived(int requestCode, String token);

    /**
     * 结果回调方法
     * @param requestCode 请求码
     * @param result 操作结果Bundle
     */
    void onResultReceived(int requestCode, Bundle result);

    /**
     * 开始回调方法
     */
    void onStarted();
}
