/*
 * Binds an Android service in a fixed package, turns the returned binder into a daemon proxy, and
 * asks that proxy for the open-service binder that the rest of the SDK calls. mServiceBinderStatus
 * tracks the state as 0 unbound, 1 binding and 2 bound. bindObj serializes bindWearService, both
 * connection callbacks and the final reset in unbindWearService, while obj guards the unbind entry
 * check. Connect and disconnect events reach one registered listener through a dedicated handler
 * thread. That thread exists only once registerServiceConnectionListener has run, so events posted
 * before then are dropped, and getService returns null until onServiceConnected has finished its
 * work.
 */
package com.hihonor.mcs.fitness.researchkit.sensor.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.hihonor.mcs.fitness.researchkit.common.ThreadPoolUtil;
import com.hihonor.mcs.fitness.researchkit.common.log.LogUtil;
import com.hihonor.mcs.fitness.researchkit.sensor.listener.ServiceConnectionListener;
import com.hihonor.mcs.fitness.researchkit.sensor.manager.ApiLevelManager;
import com.hihonor.mcs.fitness.researchkit.sensor.utils.ApkUtil;
import com.hihonor.module.device.open.IHealthOpenService;
import com.hihonor.module.device.open.IHealthOpenServiceProxy;

import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Health Research SDK connects with Health App through Binder.
 */
public class HealthOpenServiceBinder {
    private static final String TAG = HealthOpenServiceBinder.class.getSimpleName();

    private static final String HEALTH_PACKAGE_NAME = "com.hihonor.health";

    private static final String HEALTH_DAEMON_SERVICE_NAME = "com.hihonor.module.device.open.service.DaemonHealthOpenService";

    private static final String HEALTH_OPEN_SDK_THREAD_NAME = "health_research_open_thread";

    /**
     * Message codes posted by sendMessage and dispatched in the handler built by
     * createThreadHandler.
     */
    private static final int CONNECTED_MSG = 0;

    private static final int DIS_CONNECTED_MSG = 1;

    // unbind
    private static final int SERVICE_BINDER_STATUS_UNBIND = 0;

    // binding
    private static final int SERVICE_BINDER_STATUS_BINDING = 1;

    // bind
    private static final int SERVICE_BINDER_STATUS_BIND = 2;

    private static final int SERVICE_BINDER_TIME_OUT = 2000;

    /**
     * Lock held only while unbindWearService reads the status and moves it out of the bound state.
     */
    private final Object obj = new Object();

    /**
     * Lock shared by bindWearService, both ServiceConnection callbacks and the final reset in
     * unbindWearService, so a connection result cannot interleave with a bind attempt or an
     * unbind.
     */
    private final Object bindObj = new Object();

    private Context mContext;

    /**
     * Proxy built from the binder the system hands to onServiceConnected; it is cleared on
     * disconnect, on binder death and on unbind.
     */
    private IHealthOpenServiceProxy mHealthDaemonService;

    /**
     * Binder fetched through mHealthDaemonService and returned by getService; it is null whenever
     * no connection is complete.
     */
    private IHealthOpenService mHealthOpenService;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile HealthOpenServiceBinder mHealthOpenServiceBinder;

    private HandlerThread mHandlerThread;

    /**
     * Created lazily by registerServiceConnectionListener; while it is null, sendMessage discards
     * connection events.
     */
    private Handler mHandler;

    private ServiceConnectionListener mListener;

    /**
     * Holds 0, 1 or 2 as defined above; atomic because it is read and written from the caller
     * thread, pool threads and the handler thread.
     */
    private AtomicInteger mServiceBinderStatus = new AtomicInteger(SERVICE_BINDER_STATUS_UNBIND);

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The system delivers this callback on the main thread, so the remote calls below run
            // on a pool thread instead.
            ThreadPoolUtil.getInstance().executeTask(() -> {
                synchronized (bindObj) {
                    try {
                        // The order matters: fetch the open-service binder, link to death, query
                        // the API level (-1 on failure), and only then mark the state bound, so
                        // the listener never sees CONNECTED before status is 2.
                        mHealthDaemonService = IHealthOpenServiceProxy.Stub.asInterface(service);
                        IBinder healthService = mHealthDaemonService.getHealthOpenService();
                        if (healthService == null) {
                            LogUtil.e(TAG, "onServiceConnected: " + "IBinder is null ");
                        }
                        mHealthOpenService = IHealthOpenService.Stub.asInterface(healthService);
                        binderLinkToDeath();
                        int apiLevel = getApiLevelFromService();
                        ApiLevelManager.getInstance().setServiceApiLevel(apiLevel);
                        mServiceBinderStatus.set(SERVICE_BINDER_STATUS_BIND);
                        sendMessage(CONNECTED_MSG);
                    } catch (Exception e) {
                        // Any failure resets the state to 0 and unbinds, so a later
                        // bindWearService starts a fresh bind rather than returning 1 forever.
                        LogUtil.e(TAG, "onServiceConnected: " + e.getMessage());
                        mServiceBinderStatus.set(SERVICE_BINDER_STATUS_UNBIND);
                        binderUnlinkToDeath();
                        unBindService();
                    }
                }
            });

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // handle the disconnection
            ThreadPoolUtil.getInstance().executeTask(() -> {
                // Clears both binders and resets the state to 0, so the next bindWearService
                // issues a new bind.
                synchronized (bindObj) {
                    binderUnlinkToDeath();
                    mHealthOpenService = null;
                    mHealthDaemonService = null;
                    mServiceBinderStatus.set(SERVICE_BINDER_STATUS_UNBIND);
                    sendMessage(DIS_CONNECTED_MSG);
                }
            });
        }
    };

    /**
     * Runs on a binder thread when the remote process dies; it clears both binders so getService
     * returns null, and leaves mServiceBinderStatus unchanged.
     */
    private IBinder.DeathRecipient mDeathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            LogUtil.i(TAG, "binderDied enter");
            binderUnlinkToDeath();
            mHealthDaemonService = null;
            mHealthOpenService = null;
        }
    };

    private void binderLinkToDeath() {
        if (mHealthDaemonService != null) {
            try {
                // Flag 0 is the only flags value passed; registration failures are just logged and
                // the connection continues.
                mHealthDaemonService.asBinder().linkToDeath(mDeathRecipient, 0);
            } catch (RemoteException e) {
                LogUtil.e(TAG, "binderLinkToDeath exception");
            } catch (Exception e) {
                LogUtil.e(TAG, "binderLinkToDeath exception");
            }
        }
    }

    /**
     * Safe to call when not linked: the runtime's IllegalArgumentException or
     * NoSuchElementException is caught and logged.
     */
    private void binderUnlinkToDeath() {
        if (mHealthDaemonService != null) {
            try {
                mHealthDaemonService.asBinder().unlinkToDeath(mDeathRecipient, 0);
            } catch (IllegalArgumentException | NoSuchElementException e) {
                LogUtil.e(TAG, "unlinkToDeath error IllegalArgumentException or NoSuchElementException");
            } catch (Exception e) {
                LogUtil.e(TAG, "unlinkToDeath error");
            }
        }
    }

    /**
     * A single looper thread runs listener callbacks in the order they were posted, off both the
     * main thread and the pool.
     */
    private void createThreadHandler() {
        mHandlerThread = new HandlerThread(HEALTH_OPEN_SDK_THREAD_NAME);
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case CONNECTED_MSG:
                        handleSendConnectedMsg();
                        break;
                    case DIS_CONNECTED_MSG:
                        handleSendServiceDisconnectedMsg();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * get ApiLevelFromService.
     *
     * @return ApiLevel.
     */
    private int getApiLevelFromService() {
        // Returns -1 when the open service is missing or the remote call throws;
        // onServiceConnected stores the value in ApiLevelManager.
        int apiLevel = -1;
        try {
            if (mHealthOpenService != null) {
                apiLevel = mHealthOpenService.queryWearServiceLiteVersion();
            } else {
                LogUtil.e(TAG, "service is null");
            }
        } catch (RemoteException e) {
            LogUtil.e(TAG, "get service api level error" + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "get service api Exception " + e.getMessage());
        }
        return apiLevel;
    }

    /**
     * Get the singleton of {@link HealthOpenServiceBinder}.
     *
     * @return the object of {@link HealthOpenServiceBinder}.
     */
    public static HealthOpenServiceBinder getInstance() {
        // Double-checked locking on the HealthOpenServiceProxy class monitor; only the first
        // caller to get the lock creates the instance.
        if (mHealthOpenServiceBinder == null) {
            synchronized (HealthOpenServiceProxy.class) {
                if (mHealthOpenServiceBinder == null) {
                    mHealthOpenServiceBinder = new HealthOpenServiceBinder();
                }
            }
        }
        return mHealthOpenServiceBinder;
    }

    final void handleSendConnectedMsg() {
        // Listener exceptions are caught so they cannot kill the handler thread.
        try {
            if (mListener != null) {
                LogUtil.i(TAG, "handleSendConnectedMsg.mListener");
                mListener.onServiceConnect();
            } else {
                LogUtil.e(TAG, "handleSendConnectedMsg.mListener is null");
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "handleSendConnectedMsg exception");
        }
    }

    final void handleSendServiceDisconnectedMsg() {
        try {
            if (mListener != null) {
                LogUtil.i(TAG, "handleSendDisconnectedMsg.mListener");
                mListener.onServiceDisconnect();
            } else {
                LogUtil.e(TAG, "handleSendDisconnectedMsg.mListener is null");
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "handleSendDisconnectedMsg exception");
        }
    }

    private void sendMessage(int msgId) {
        if (mHandler != null) {
            // Message.obtain reuses a pooled message, and sendToTarget queues it on mHandler.
            Message message = Message.obtain(mHandler, msgId);
            message.sendToTarget();
        }
    }

    private void unBindService() {
        // Context.unbindService throws IllegalArgumentException when the connection is not bound;
        // that exception is caught here.
        try {
            if (mContext != null) {
                LogUtil.i(TAG, "unbind daemon service start");
                mContext.unbindService(mServiceConnection);
            }
        } catch (IllegalArgumentException | NoSuchElementException e) {
            LogUtil.e(TAG, "unbindService error");
        } catch (Exception e) {
            LogUtil.e(TAG, "unbindService Exception:" + e.getMessage());
        }
    }

    /**
     * Bind the remote service of Health App.
     *
     * @param context the Application context.
     * @return 2 bind, 1 binding, 0 unbind and -1 on a null context or a wrong Health App signature.
     */
    public int bindWearService(Context context) {
        if (context == null) {
            LogUtil.i(TAG, "bindWearService failed as context is null");
            return -1;
        }
        if (!ApkUtil.checkHealthSignature(context)) {
            LogUtil.e(TAG, "health signature is error");
            return -1;
        }

        // Stored before the status check, so unBindService always uses the context from the latest
        // call.
        mContext = context;
        if (mServiceBinderStatus.get() != SERVICE_BINDER_STATUS_UNBIND) {
            return mServiceBinderStatus.get();
        }
        mServiceBinderStatus.set(SERVICE_BINDER_STATUS_BINDING);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(HEALTH_PACKAGE_NAME, HEALTH_DAEMON_SERVICE_NAME));
        synchronized (bindObj) {
            // Re-checked under bindObj, because connection callbacks change the state only while
            // holding that lock.
            if (mServiceBinderStatus.get() == SERVICE_BINDER_STATUS_BIND) {
                return SERVICE_BINDER_STATUS_BIND;
            }
            boolean bindOk = mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
            if (!bindOk) {
                mServiceBinderStatus.set(SERVICE_BINDER_STATUS_UNBIND);
                return SERVICE_BINDER_STATUS_UNBIND;
            }
            return mServiceBinderStatus.get();
        }
    }

    /**
     * The remote service object, through which all service capabilities of Health App can be obtained.
     *
     * @return the service object.
     */
    public IHealthOpenService getService() {
        return mHealthOpenService;
    }

    /**
     * get healthBand liteApiLevel.
     *
     * @return liteApiLevel.
     */
    public int getWearServiceLiteApiLevel() {
        try {
            // Reads the "liteVersion" int from the daemon's open data; a null daemon proxy or a
            // remote failure yields -1.
            return mHealthDaemonService.getOpenData().getInt("liteVersion");
        } catch (Exception e) {
            LogUtil.e(TAG, "getLiteApiLevel Exception:" + e.getMessage());
            return -1;
        }
    }

    /**
     * Register the callback observing the connection state with the remote service of Health App.
     *
     * @param listener the callback of {@link ServiceConnectionListener}.
     */
    public void registerServiceConnectionListener(ServiceConnectionListener listener) {
        // The handler thread is created only on the first registration; a later call replaces the
        // listener rather than adding one.
        if (mHandler == null) {
            createThreadHandler();
        }
        mListener = listener;
    }

    /**
     * Unregister the callback observing the connection state with the remote service of Health App.
     */
    public void unregisterServiceConnectionListener() {
        LogUtil.i(TAG, "unregisterServiceConnection");
        // Only the listener is cleared, so events are still posted to the handler thread and then
        // dropped with a log.
        mListener = null;
    }

    /**
     * Unbind the remote service of Health App.
     */
    public void unbindWearService(Context context) {
        // State 0 returns at once. State 1 cancels the pending bind under bindObj and resets to 0.
        // State 2 is set to 1 here, and the teardown below then runs outside obj.
        synchronized (obj) {
            if (mServiceBinderStatus.get() == SERVICE_BINDER_STATUS_UNBIND) {
                LogUtil.w(TAG, "unbindWearService mServiceBinderStatus is unbind,return");
                return;
            }
            if (mServiceBinderStatus.get() == SERVICE_BINDER_STATUS_BINDING) {
                // A pending bind is cancelled so the connection does not complete later.
                synchronized (bindObj) {
                    unBindService();
                    mServiceBinderStatus.set(SERVICE_BINDER_STATUS_UNBIND);
                }
                return;
            }
            // BINDING marks the unbind in progress, so bindWearService reports 1.
            mServiceBinderStatus.set(SERVICE_BINDER_STATUS_BINDING);
        }
        // Unlink runs before the binders are nulled, because binderUnlinkToDeath needs
        // mHealthDaemonService.
        binderUnlinkToDeath();
        unBindService();
        mHealthOpenService = null;
        mHealthDaemonService = null;
        // The listener is called directly on the calling thread here, not through mHandler.
        if (mListener != null) {
            try {
                mListener.onServiceDisconnect();
            } catch (Exception e) {
                LogUtil.e(TAG, "unbindWearService error");
            }
        }
        // The reset to 0 happens under bindObj so it cannot land in the middle of
        // bindWearService's locked section.
        synchronized (bindObj) {
            mServiceBinderStatus.set(SERVICE_BINDER_STATUS_UNBIND);
        }
    }
}
