/*
 * Keeps one process-wide connection to the health service and reports its state to a single
 * ServiceConnectionListener. bindWearService resolves the service action, binds, and blocks on
 * bindObj for up to TIME_OUT ms while the ServiceConnection callbacks, run as ThreadPoolUtil
 * tasks, hand the IHealthService to ServiceProxy, set mServiceBinderStatus and notify. Connect and
 * disconnect events reach the listener through a ConnectionHandler on a private HandlerThread,
 * which exists only once registerServiceConnectionListener has been called.
 */
package com.hihonor.mcs.fitness.researchkit.sensor.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.UserHandle;

import com.hihonor.healthservice.IHealthService;
import com.hihonor.mcs.fitness.researchkit.common.ThreadPoolUtil;
import com.hihonor.mcs.fitness.researchkit.common.log.LogUtil;
import com.hihonor.mcs.fitness.researchkit.sensor.constants.SensorException;
import com.hihonor.mcs.fitness.researchkit.sensor.listener.ServiceConnectionListener;
import com.hihonor.mcs.fitness.researchkit.sensor.utils.ApkUtil;
import com.hihonor.mcs.fitness.researchkit.sensor.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.BindServiceCompat;
import unnamed.StringAppender;

public class ServiceBinder {
    /**
     * Values of mServiceBinderStatus; unbindWearService also uses BINDING as a busy marker while
     * it tears the connection down.
     */
    private static final int BINDING = 1;

    private static final int BIND_ED_SUCCEED = 2;

    private static final int BIND_NO_PERMISSION = 3;

    private static final int CONNECTED_MSG = 0;

    private static final int DIS_CONNECTED_MSG = 1;

    private static final String HEALTH_OPEN_SDK_THREAD_NAME = "health_open_sdk_thread";

    private static final String HEALTH_SERVICE_ACTION = "com.hihonor.healthservice.action.MAIN";

    private static final String HEALTH_SERVICE_NAME = "com.hihonor.health";

    private static final String TAG = "ServiceBinder";

    /**
     * Milliseconds bindWearService waits on bindObj for a connection callback before treating the
     * bind as timed out.
     */
    private static final int TIME_OUT = 5000;

    private static final int UNBIND = 0;

    private static volatile ServiceBinder mServiceBinder;

    private Context mContext;

    private Handler mHandler;

    private HandlerThread mHandlerThread;

    /**
     * volatile because it is written and read from pool tasks, the death callback and caller
     * threads.
     */
    private volatile IHealthService mHealthService;

    private ServiceConnectionListener mListener;

    private ServiceProxy mServiceProxy;

    private AtomicInteger mServiceBinderStatus = new AtomicInteger(0);

    /**
     * obj serialises the check-and-set that begins a bind or unbind; bindObj is the monitor
     * bindWearService waits on and the connection callbacks notify.
     */
    private final Object obj = new Object();

    private final Object bindObj = new Object();

    /**
     * Called when the remote binder's process dies: detaches itself and drops mHealthService, but
     * leaves mServiceBinderStatus and the proxy's service untouched.
     */
    private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            LogUtil.i(TAG, "binderDied enter");
            if (mHealthService != null) {
                try {
                    mHealthService.asBinder().unlinkToDeath(deathRecipient, 0);
                } catch (IllegalArgumentException | NoSuchElementException e) {
                    LogUtil.e(TAG, "unBinderLinkToDeath error");
                } catch (Exception e) {
                    LogUtil.e(TAG, "unBinderLinkToDeath error");
                }
                mHealthService = null;
            }
        }
    };

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The pool task must take bindObj, which bindWearService holds from bindService until
            // its wait releases it, so the status cannot change before that wait and the notifyAll
            // is not lost.
            ThreadPoolUtil.getInstance().executeTask(() -> {
                synchronized (bindObj) {
                    LogUtil.i(TAG, "onServiceConnected");
                    try {
                        // The proxy gets the service before the status becomes BIND_ED_SUCCEED and
                        // before the listener is told, so a caller woken by notifyAll finds it
                        // ready.
                        mHealthService = IHealthService.Stub.asInterface(iBinder);
                        mServiceProxy.setHealthService(mHealthService);
                        binderLinkToDeath();
                        mServiceBinderStatus.set(BIND_ED_SUCCEED);
                        sendMessage(CONNECTED_MSG);
                    } catch (SecurityException e) {
                        LogUtil.e(TAG, "onServiceConnected SecurityException");
                        mServiceBinderStatus.set(BIND_NO_PERMISSION);
                        mHealthService = null;
                        unBindService();
                    } catch (Exception e) {
                        LogUtil.e(TAG, "onServiceConnected error" + e.getMessage());
                        mServiceBinderStatus.set(0);
                        mServiceProxy.setHealthService(null);
                        binderUnlinkToDeath();
                        mHealthService = null;
                        unBindService();
                    }
                    LogUtil.i(TAG, "onServiceConnected notifyAll");
                    // Wakes bindWearService on success and failure alike; it then reads the status
                    // set above.
                    bindObj.notifyAll();
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clears the service, sets UNBIND and posts DIS_CONNECTED_MSG while holding bindObj,
            // so a bind waiting on it sees a consistent state.
            ThreadPoolUtil.getInstance().executeTask(() -> {
                synchronized (bindObj) {
                    LogUtil.i(TAG, "onServiceDisconnected");
                    binderUnlinkToDeath();
                    mServiceProxy.setHealthService(null);
                    mHealthService = null;
                    mServiceBinderStatus.set(UNBIND);
                    sendMessage(DIS_CONNECTED_MSG);
                    LogUtil.i(TAG, "onServiceDisConnected, notifyAll");
                    bindObj.notifyAll();
                }
            });
        }
    };

    /**
     * Returns false on any null argument, otherwise the platform bind result; from Android R it
     * binds through BindServiceCompat for the user of Binder.getCallingUid (the process's own uid
     * outside a binder call), earlier through Context.bindService with BIND_AUTO_CREATE.
     */
    public static boolean bindService(Intent intent, Context context,
        ServiceConnection serviceConnection) {
        if ((intent == null) || (context == null) || (serviceConnection == null)) {
            LogUtil.e(TAG, "bindService param error");
            return false;
        }
        int callingUid = Binder.getCallingUid();
        UserHandle userHandle = UserHandle.getUserHandleForUid(callingUid);
        StringBuilder builder = new StringBuilder("android version:");
        StringAppender.append(builder, Build.VERSION.SDK_INT, " callingUid:", callingUid, " app is:");
        LogUtil.i(TAG, builder.append(TextUtil.privacyReplace(context.getPackageName())).toString());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return BindServiceCompat.bind(context, intent, serviceConnection, userHandle);
        } else {
            return context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Failures are only logged, so a connection proceeds even when no death notification is
     * registered.
     */
    private void binderLinkToDeath() {
        try {
            mHealthService.asBinder().linkToDeath(deathRecipient, 0);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "binderLinkToDeath exception");
        } catch (Exception e) {
            LogUtil.e(TAG, "binderLinkToDeath exception");
        }
    }

    /**
     * No-op when no service is held; unlink errors, such as a recipient that was never linked, are
     * only logged.
     */
    private void binderUnlinkToDeath() {
        if (mHealthService != null) {
            try {
                mHealthService.asBinder().unlinkToDeath(deathRecipient, 0);
            } catch (IllegalArgumentException | NoSuchElementException e) {
                LogUtil.e(TAG, "unBinderLinkToDeath error");
            } catch (Exception e) {
                LogUtil.e(TAG, "unBinderLinkToDeath error");
            }
        }
    }

    /**
     * The thread is started first because getLooper returns null for a thread that has not been
     * started.
     */
    private void createThreadHandler() {
        mHandlerThread = new HandlerThread(HEALTH_OPEN_SDK_THREAD_NAME);
        mHandlerThread.start();
        mHandler = new ConnectionHandler(this, mHandlerThread.getLooper());
    }

    /**
     * Double-checked locking: the usual path reads the volatile field without a lock, and only
     * callers that see null synchronise on the class.
     */
    public static ServiceBinder getInstance() {
        if (mServiceBinder != null) {
            return mServiceBinder;
        }
        synchronized (ServiceBinder.class) {
            if (mServiceBinder == null) {
                mServiceBinder = new ServiceBinder();
            }
        }
        return mServiceBinder;
    }

    /**
     * Runs on the ConnectionHandler thread; listener exceptions are caught and logged so they
     * cannot stop that looper.
     */
    final void handleSendConnectedMsg() {
        try {
            if (mListener != null) {
                LogUtil.i(TAG, "handleSendConnectedMsg.mListener is not null");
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
                LogUtil.i(TAG, "handleSendDisconnectedMsg.mListener is not null");
                mListener.onServiceDisconnect();
            } else {
                LogUtil.e(TAG, "handleSendDisconnectedMsg.mListener is null");
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "handleSendDisconnectedMsg exception");
        }
    }

    /**
     * Returns the package of every service resolving the intent, e.g. [com.hihonor.health] when
     * only the health app matches; a missing PackageManager or no match gives an empty list, and
     * no match also resets the status to UNBIND.
     */
    private ArrayList<String> queryPackageNameByIntent(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        ArrayList<String> packageNames = new ArrayList<>();
        if (packageManager == null) {
            return packageNames;
        }
        List<ResolveInfo> resolves = packageManager.queryIntentServices(intent, 0);
        if (resolves != null && !resolves.isEmpty()) {
            for (ResolveInfo resolve : resolves) {
                packageNames.add(resolve.serviceInfo.packageName);
            }
        } else {
            synchronized (bindObj) {
                mServiceBinderStatus.set(UNBIND);
            }
        }
        return packageNames;
    }

    /**
     * Messages are dropped silently until registerServiceConnectionListener has created mHandler.
     */
    private void sendMessage(int what) {
        if (mHandler != null) {
            mHandler.obtainMessage(what).sendToTarget();
        }
    }

    /**
     * Unbinds from the context saved by bindWearService; failures, such as a connection that is
     * not bound, are only logged.
     */
    private void unBindService() {
        try {
            if (mContext != null) {
                mContext.unbindService(mServiceConnection);
            }
        } catch (IllegalArgumentException | NoSuchElementException e) {
            LogUtil.e(TAG, "unbindService error");
        } catch (Exception e) {
            LogUtil.e(TAG, "unbindService Exception:" + e.getMessage());
        }
    }

    /**
     * Returns quietly on a null context, a failed signature check, an existing connection, or when
     * the health package does not serve the action (status left UNBIND); throws
     * SensorException(21) while another bind is in progress.
     */
    public void bindWearService(Context context) throws SensorException {
        if (context == null) {
            LogUtil.i(TAG, "context is null");
            return;
        }
        if (!ApkUtil.checkHealthSignature(context)) {
            LogUtil.e(TAG, "health signature is error");
            return;
        }
        mContext = context;
        // Checking and setting BINDING under obj lets only one caller go on to bind; the others
        // return or throw.
        synchronized (obj) {
            if (mServiceBinderStatus.get() == BIND_ED_SUCCEED) {
                LogUtil.i(TAG, "bind succeed,return");
                return;
            } else if (mServiceBinderStatus.get() == BINDING) {
                throw new SensorException(21);
            } else {
                mServiceBinderStatus.set(BINDING);
            }
        }
        mServiceProxy = ServiceProxy.getInstance(context);
        Intent intent = new Intent(HEALTH_SERVICE_ACTION);
        ArrayList<String> packageNames = queryPackageNameByIntent(context, intent);
        // The bind only goes ahead when com.hihonor.health is among the packages serving the
        // action, and the intent is then pinned to that package.
        if (!packageNames.isEmpty() && packageNames.contains(HEALTH_SERVICE_NAME)) {
            intent.setPackage(HEALTH_SERVICE_NAME);
            synchronized (bindObj) {
                if (!bindService(intent, context, mServiceConnection)) {
                    mServiceBinderStatus.set(UNBIND);
                    throw new SensorException(16);
                }
                // wait releases bindObj so the connection callback can run; after TIME_OUT (5000
                // ms) without a callback it returns with the status still BINDING.
                if (mServiceBinderStatus.get() == BINDING) {
                    try {
                        LogUtil.i(TAG, "bindWearService begin wait");
                        bindObj.wait(TIME_OUT);
                    } catch (IllegalStateException e) {
                        mServiceBinderStatus.set(UNBIND);
                        throw SensorException.convertIllegalStateException(e);
                    } catch (InterruptedException e) {
                        mServiceBinderStatus.set(UNBIND);
                        throw new SensorException(16);
                    } catch (Exception e) {
                        mServiceBinderStatus.set(UNBIND);
                        throw new SensorException(12);
                    }
                }
                // Maps the outcome: UNBIND throws 22, BINDING after the timeout unbinds and throws
                // 20, BIND_NO_PERMISSION throws 23, and BIND_ED_SUCCEED falls through to return.
                int mStatus = mServiceBinderStatus.get();
                if (mStatus == UNBIND) {
                    throw new SensorException(22);
                } else if (mStatus == BINDING) {
                    unBindService();
                    mServiceBinderStatus.set(UNBIND);
                    throw new SensorException(20);
                } else if (mStatus == BIND_NO_PERMISSION) {
                    mServiceBinderStatus.set(UNBIND);
                    throw new SensorException(23);
                }
                return;
            }
        }
        LogUtil.w(TAG, "health app uninstall");
        mServiceBinderStatus.set(UNBIND);
    }

    /**
     * Creates the handler thread on the first call only; a later call just replaces the listener.
     */
    public void registerServiceConnectionListener(ServiceConnectionListener listener) {
        if (mHandler == null) {
            createThreadHandler();
        }
        mListener = listener;
    }

    /**
     * Does nothing while UNBIND or BINDING; otherwise marks BINDING so concurrent bind and unbind
     * calls back off, tears down, and calls onServiceDisconnect directly on the calling thread
     * before setting UNBIND.
     */
    public void unbindWearService(Context context) {
        LogUtil.i(TAG, "unbindWearService");
        synchronized (obj) {
            if (mServiceBinderStatus.get() == BINDING || mServiceBinderStatus.get() == UNBIND) {
                LogUtil.w(TAG, "unbindWearService mServiceBinderStatus is unbind or "
                        + "binding,return");
                return;
            }
            mServiceBinderStatus.set(BINDING);
        }
        binderUnlinkToDeath();
        try {
            if (context != null && mServiceConnection != null) {
                LogUtil.i(TAG, "unbind health service start");
                context.unbindService(mServiceConnection);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "unbindWearService Exception:" + e.getMessage());
        }
        // mServiceProxy is non-null here, since the states that pass the check above are only set
        // after bindWearService has assigned it.
        mServiceProxy.setHealthService(null);
        mHealthService = null;
        if (mListener != null) {
            try {
                mListener.onServiceDisconnect();
            } catch (Exception e) {
                LogUtil.e(TAG, "unbindWearService error");
            }
        }
        synchronized (bindObj) {
            mServiceBinderStatus.set(UNBIND);
        }
    }

    public void unregisterServiceConnectionListener() {
        LogUtil.i(TAG, "unregisterServiceConnection");
        mListener = null;
    }
}
