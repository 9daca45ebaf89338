/*
 * Implements the Honor health kit's real-time data client by moving register and unregister
 * requests onto background threads and returning Task objects that complete later. Registration is
 * queued on BackgroundExecutor as a RegisterListenerRunnable built with this client.
 * Unregistration runs a Callable through Tasks.callInBackground. That Callable reads the
 * application context kept by the constructor and goes through the shared HealthKitClient
 * singleton to reach the remote service.
 */
package unnamed;

import android.content.Context;

import com.hihonor.mcs.fitness.health.data.HonorSignInAccount;
import com.hihonor.mcs.fitness.health.exception.HealthKitException;
import com.hihonor.mcs.fitness.health.realtimedata.RealTimeDataClient;
import com.hihonor.mcs.fitness.health.realtimedata.RealTimeDataListener;
import com.hihonor.mcs.fitness.health.task.Task;
import com.hihonor.mcs.fitness.health.task.Tasks;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

public final class RealTimeDataClientImpl implements RealTimeDataClient {
    public static volatile RealTimeDataClientImpl instance;
    public Context context;

    /**
     * A null context leaves the field null and skips the log. Otherwise the application context is
     * stored, so the reference follows the application's lifetime rather than the caller's
     * component.
     */
    public RealTimeDataClientImpl(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
            SdkHelper.logInfo("nk2", "RealTimeDataClientImpl init,vCode=1000103502,vName=1.0.1.035_0324");
        }
    }

    @Override
    public final Task<Void> registerRealTimeDataListener(HonorSignInAccount honorSignInAccount, int i, RealTimeDataListener realTimeDataListener) {
        TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource<>();
        try {
            BackgroundExecutor.getExecutor().execute(new RegisterListenerRunnable(this, taskCompletionSource, honorSignInAccount, i, realTimeDataListener));
        } catch (Exception e) {
            // If getting the executor or queuing the runnable throws, the failure is set on the
            // returned task instead of reaching the caller.
            taskCompletionSource.setException(e);
        }
        return taskCompletionSource;
    }

    @Override
    public final Task<Void> unregisterRealTimeDataListener(final HonorSignInAccount honorSignInAccount, final int i) {
        return Tasks.callInBackground(new Callable<Void>() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            public final Void doUnregister() throws Exception {
                NBSRunnableInstrumentation.preRunMethod(this);
                HealthKitClient healthKitClient = HealthKitClient.InstanceHolder.instance;
                Context appContext = RealTimeDataClientImpl.this.context;
                HonorSignInAccount signInAccount = honorSignInAccount;
                int listenerType = i;
                // A null account fails with code 100005 before any service work. A service that
                // cannot be connected, or that has no proxy, fails with 100013.
                if (signInAccount == null) {
                    throw new HealthKitException(100005, "DATA_IS_NULL_OR_EMPTY");
                } else if (!healthKitClient.ensureServiceConnected(appContext) || healthKitClient.getServiceProxy() == null) {
                    throw new HealthKitException(100013, "REMOTE_SERVICE_FAILED");
                } else {
                    // The account's app id, user id and access token are written into the shared
                    // client just before the remote unregister call.
                    healthKitClient.setAccount(signInAccount.getAppId(), signInAccount.getUserId(), signInAccount.getAccessToken());
                    healthKitClient.getServiceProxy().unregisterRealTimeDataListener(listenerType);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return null;
                }
            }

            @Override
            public Void call() throws Exception {
                // The NBS pre and post hooks surround doUnregister. Any exception from it
                // propagates out of call to Tasks.callInBackground.
                NBSRunnableInstrumentation.preRunMethod(this);
                Void result = doUnregister();
                NBSRunnableInstrumentation.sufRunMethod(this);
                return result;
            }
        });
    }
}
