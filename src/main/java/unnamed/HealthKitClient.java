/*
 * Connects to a remote health data service and exposes data, goal, account and real-time
 * operations over it. Nearly every public operation follows the same path: reject a null account,
 * call ensureServiceConnected (which binds if needed and waits for the binder), fetch the cached
 * HealthService from getServiceProxy, authorize the account on remoteService through setAccount,
 * then delegate. Connection state is shared through the volatile remoteService reference, and a
 * single client instance is provided by InstanceHolder.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.mcs.fitness.health.data.HonorSignInAccount;
import com.hihonor.mcs.fitness.health.datastore.DeleteRequest;
import com.hihonor.mcs.fitness.health.datastore.QueryRequest;
import com.hihonor.mcs.fitness.health.exception.HealthKitException;
import com.hihonor.mcs.fitness.health.goals.GoalListener;
import com.hihonor.mcs.fitness.health.goals.GoalRequest;
import com.hihonor.mcs.fitness.health.realtimedata.RealTimeDataListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Internal presenter that bridges the HealthKit SDK tasks and the underlying
 * remote service, encapsulating connection management and transport operations.
 */
public final class HealthKitClient {

    public static final int UNSET_VALUE = 0;
    /**
     * getServiceProxy returns null while this is false, which callers then report as
     * REMOTE_SERVICE_FAILED (100013).
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public Context context;
    public ConnectionCallback connectionCallback;
    public ServiceConnectionCallback serviceCallback;
    /**
     * When the remote binder dies, this only logs and hands the client to a BinderDiedTask through
     * TaskRunner.post, so the cleanup runs as a task rather than inside this callback.
     */
    public final IBinder.DeathRecipient deathRecipient = () -> {
        SdkHelper.logInfo("st0", "binderDied enter");
        TaskRunner.post(new BinderDiedTask(HealthKitClient.this));
    };
    public FeatureChecker featureChecker;

    /**
     * Returns false without running any task when no context has been stored; otherwise it returns
     * whatever runAndWait reports for the UnbindServiceTask.
     */
    public final boolean unbindWearService() {
        SdkHelper.logInfo("st0", "unbindWearService, enter");
        Context context = this.context;
        if (context == null) {
            SdkHelper.logError("st0", "unbindWearService, context is null");
            return false;
        }
        // The 20000 is the wait limit handed to runAndWait for this task.
        boolean resultVal = TaskRunner.runAndWait(20000, new UnbindServiceTask(this, context));
        SdkHelper.logInfo("st0", "unbindWearService, finish=" + resultVal);
        return resultVal;
    }

    /**
     * The account check comes before connecting, so a null account fails with 100005 without
     * binding to the service.
     */
    public final void updateData(Context context, HonorSignInAccount account, HealthDataStore dataStore, DataUpdateListener listener) {
        if (account == null) throw new HealthKitException(100005, "DATA_IS_NULL_OR_EMPTY");
        boolean ready = ensureServiceConnected(context);
        if (!ready || getServiceProxy() == null) {
            throw new HealthKitException(100013, "REMOTE_SERVICE_FAILED");
        }
        setAccount(account.getAppId(), account.getUserId(), account.getAccessToken());
        getServiceProxy().updateData(dataStore, listener);
    }

    /**
     * Returns null when the client is not initialized, when no implementation class is registered
     * for HealthService, or when reflective construction fails.
     */
    public final HealthService getServiceProxy() {
        Object service;
        if (!initialized.get()) {
            SdkHelper.logInfo("st0", "service not init");
            service = null;
        } else {
            // InstanceRegistry.classes maps the HealthService interface to its implementation
            // class, and InstanceRegistry.instances caches one object per class.
            Class<?> implClass = (Class<?>) InstanceRegistry.classes.get(HealthService.class);
            if (implClass == null) {
                SdkHelper.logWarn("w61", "not find class");
                service = null;
            } else {
                HashMap instances = InstanceRegistry.instances;
                // Locking the shared instances map means that callers which lock the same map
                // create at most one cached instance per class. The second getServiceProxy call in
                // each operation then gets the cached object.
                synchronized (instances) {
                    service = instances.get(implClass);
                    if (service == null) {
                        // Create the implementation reflectively and cache it
                        try {
                            Constructor<?> declaredConstructor = implClass.getDeclaredConstructor();
                            // setAccessible lets a non-public no-argument constructor be used.
                            declaredConstructor.setAccessible(true);
                            service = declaredConstructor.newInstance();
                            instances.put(implClass, service);
                        } catch (InstantiationException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
                            SdkHelper.logWarn("w61", "getInstance failed for class".concat(HealthService.class.getSimpleName()));
                            service = null;
                        }
                    }
                }
            }
        }
        return (HealthService) service;
    }

    public final void deleteData(Context context, HonorSignInAccount account, DeleteRequest request, IntResultCallback callback) {
        if (account == null) throw new HealthKitException(100005, "DATA_IS_NULL_OR_EMPTY");
        boolean ready = ensureServiceConnected(context);
        if (!ready || getServiceProxy() == null) {
            throw new HealthKitException(100013, "REMOTE_SERVICE_FAILED");
        }
        setAccount(account.getAppId(), account.getUserId(), account.getAccessToken());
        getServiceProxy().deleteData(request, callback);
    }

    /**
     * Reads the volatile field once, so the null check and the binder check use the same
     * reference. Returns false when it is null, when the binder is dead, or when asBinder or
     * isBinderAlive throws.
     */
    public final boolean hasActiveConnection() {
        IHealthDataManager manager = this.remoteService;
        if (manager != null) {
            try {
                IBinder binder = manager.asBinder();
                if (binder.isBinderAlive()) return true;
                SdkHelper.logWarn("st0", "isHealthManagerValid,server not alive");
            } catch (Exception e) {
                SdkHelper.logWarn("st0", "isHealthManagerValid,invalid manager" + e.getMessage());
            }
        }
        boolean isNull = manager == null;
        SdkHelper.logInfo("st0", "isHealthManagerValid,isNull=" + isNull);
        return false;
    }

    /**
     * Written elsewhere; it is read here only through a local copy.
     */
    public volatile IHealthDataManager remoteService;

    public final void registerListener(Context context, HonorSignInAccount account, HealthDataContainer dataContainer, SessionListener sessionListener) {
        if (account == null) throw new HealthKitException(100005, "DATA_IS_NULL_OR_EMPTY");
        boolean ready = ensureServiceConnected(context);
        if (!ready || getServiceProxy() == null) {
            throw new HealthKitException(100013, "REMOTE_SERVICE_FAILED");
        }
        setAccount(account.getAppId(), account.getUserId(), account.getAccessToken());
        getServiceProxy().registerListener(dataContainer, sessionListener);
    }

    public volatile CountDownLatch connectLatch;

    /**
     * Returns early when the binder is already alive. Otherwise the worst-case wait is the
     * runAndWait limit for binding plus up to 20 seconds on the latch.
     */
    public final boolean ensureServiceConnected(Context ctx) {
        if (hasActiveConnection()) {
            return true;
        }
        boolean result;
        AtomicReference<CountDownLatch> latchRef = new AtomicReference<>();
        // BindServiceTask receives latchRef, and any latch it stores there is awaited below.
        result = TaskRunner.runAndWait(10000, new BindServiceTask(this, latchRef, ctx));
        if (!result) {
            SdkHelper.logWarn("st0", "checkService," + "waiting bindServiceTask timeout");
        }
        try {
            CountDownLatch latch = latchRef.get();
            // A latch with count zero means the connection was already signalled, so no wait is
            // needed.
            if (latch != null && latch.getCount() > 0L) {
                SdkHelper.logInfo("st0", "checkService," + "waiting HealthKitService connected");
                // Any exception while waiting, including an interrupt, is caught below, and
                // execution falls through to the final liveness check.
                result = latch.await(20, TimeUnit.SECONDS);
                if (result) {
                    SdkHelper.logInfo("st0", "checkService," + "wake up");
                } else {
                    SdkHelper.logWarn("st0", "checkService," + "wake up," + "service not connected");
                }
            } else {
                // When the latch is non-null here its count is already zero, so the log prints 0;
                // a missing latch prints null.
                SdkHelper.logWarn("st0", "checkService," + "countDownLatch count=" + (latch == null ? null : Integer.valueOf(0)));
            }
        } catch (Exception e) {
            SdkHelper.logWarn("st0", "checkService," + "waiting is interrupted:" + e.getMessage());
        }
        // The result depends on the binder actually being alive, not on the latch wait, so a latch
        // that wakes without a live connection still yields false.
        return hasActiveConnection();
    }

    public final void requestAccountInfo(Context context, HonorSignInAccount account, VoidResultCallback callback) {
        if (account == null) throw new HealthKitException(100005, "DATA_IS_NULL_OR_EMPTY");
        boolean ready = ensureServiceConnected(context);
        if (!ready || getServiceProxy() == null) {
            throw new HealthKitException(100013, "REMOTE_SERVICE_FAILED");
        }
        setAccount(account.getAppId(), account.getUserId(), account.getAccessToken());
        getServiceProxy().requestAccountInfo(callback);
    }

    public final void manageGoal(Context context, HonorSignInAccount account, GoalRequest request, GoalListener listener, GoalCallback callback) {
        if (account == null) throw new HealthKitException(100005, "DATA_IS_NULL_OR_EMPTY");
        boolean ready = ensureServiceConnected(context);
        if (!ready || getServiceProxy() == null) {
            throw new HealthKitException(100013, "REMOTE_SERVICE_FAILED");
        }
        setAccount(account.getAppId(), account.getUserId(), account.getAccessToken());
        getServiceProxy().manageGoal(request, listener, callback);
    }

    /**
     * Called after a successful connection check. A missing manager or a RemoteException from
     * authorize both become 100013.
     */
    public final void setAccount(String appId, String userId, String token) {
        IHealthDataManager manager = this.remoteService;
        if (manager == null) {
            throw new HealthKitException(100013, "REMOTE_SERVICE_FAILED");
        }
        try {
            // The arguments are passed as appId, token, userId, an order different from this
            // method's own parameters.
            manager.authorize(appId, token, userId);
        } catch (RemoteException e) {
            throw new HealthKitException(100013, "REMOTE_SERVICE_FAILED");
        }
    }

    /**
     * The int token is passed through unchanged to the proxy's subscribeRealTimeData. Only the
     * account fields are sent to authorize.
     */
    public final void subscribeRealTimeData(Context context, HonorSignInAccount account, int token, RealTimeDataListener dataListener, TaskResultCallback callback) {
        if (account == null) throw new HealthKitException(100005, "DATA_IS_NULL_OR_EMPTY");
        boolean ready = ensureServiceConnected(context);
        if (!ready || getServiceProxy() == null) {
            throw new HealthKitException(100013, "REMOTE_SERVICE_FAILED");
        }
        setAccount(account.getAppId(), account.getUserId(), account.getAccessToken());
        getServiceProxy().subscribeRealTimeData(token, dataListener, callback);
    }


    /**
     * The JVM initializes this holder class on first access, so the single instance is created
     * lazily and only once.
     */
    public static final class InstanceHolder {
        public static final HealthKitClient instance = new HealthKitClient();
    }

    public final void queryData(Context context, HonorSignInAccount account, QueryRequest request, QueryDataListener listener) {
        if (account == null) throw new HealthKitException(100005, "DATA_IS_NULL_OR_EMPTY");
        boolean ready = ensureServiceConnected(context);
        if (!ready || getServiceProxy() == null) {
            throw new HealthKitException(100013, "REMOTE_SERVICE_FAILED");
        }
        setAccount(account.getAppId(), account.getUserId(), account.getAccessToken());
        getServiceProxy().queryData(request, listener);
    }

    /**
     * No account is authorized here. The operation depends on the connected service supporting it.
     */
    public final void queryDataWithoutAccount(Context context, QueryRequest request, QueryDataListener listener) {
        boolean ready = ensureServiceConnected(context);
        if (!ready || getServiceProxy() == null) {
            throw new HealthKitException(100013, "REMOTE_SERVICE_FAILED");
        }
        // The capability is checked through FeatureChecker.getInstance(), not the featureChecker
        // field, and only after connecting. An unsupported capability throws 100012 even though
        // the connection succeeded.
        if (FeatureChecker.getInstance().isSupported("queryData_no_account")) {
            getServiceProxy().queryData(request, listener);
        } else {
            throw new HealthKitException(100012, "SERVER_VERSION_TOO_LOW");
        }
    }
}
