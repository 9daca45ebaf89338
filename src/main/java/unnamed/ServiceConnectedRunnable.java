/*
 * Runs once a service binding is reported, with the received binder. It builds a result from the
 * binder, the app's package name and the caller info, stores it on the shared binder state, then
 * tears down: the connection is unbound if set, state becomes 2 and every thread waiting on the
 * lock is woken. The same teardown runs whether the body finishes, throws an Exception, which is
 * swallowed, or throws any other Throwable, which is rethrown afterwards, and each exit calls the
 * post-run instrumentation hook.
 */
package unnamed;

import android.os.IBinder;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public final class ServiceConnectedRunnable implements Runnable {

    final ServiceBinder2.ServiceConnection2 connection;

    final IBinder binder;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    public ServiceConnectedRunnable(ServiceBinder2.ServiceConnection2 serviceConnection, IBinder iBinder) {
        this.connection = serviceConnection;
        this.binder = iBinder;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        try {
            String packageName = this.connection.serviceBinder.context.getPackageName();
            String callerInfo = ServiceBinder2.getCallerInfo(this.connection.serviceBinder);
            ServiceBinder2.ServiceResult result = new ServiceBinder2.ServiceResult();
            result.service = ((ServiceBinder2.ServiceStub) null).connect(this.binder, packageName, callerInfo);
            this.connection.serviceBinder.result = result;
        } catch (Exception e) {
            if (this.connection.serviceBinder.connection != null) {
                try {
                    // Unbind failures are ignored so the state change and wake-up below still
                    // happen.
                    this.connection.serviceBinder.context.unbindService(this.connection.serviceBinder.connection);
                } catch (Exception ignored) {
                }
            }
            // State is written before notifyAll so a woken waiter sees the final value when it
            // rechecks.
            this.connection.serviceBinder.state = 2;
            // notifyAll must run while holding the lock's monitor, otherwise it throws
            // IllegalMonitorStateException.
            synchronized (this.connection.serviceBinder.lock) {
                try {
                    this.connection.serviceBinder.lock.notifyAll();
                } catch (Exception ignored) {
                }
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        } catch (Throwable t) {
            if (this.connection.serviceBinder.connection != null) {
                try {
                    this.connection.serviceBinder.context.unbindService(this.connection.serviceBinder.connection);
                } catch (Exception ignored) {
                }
            }
            this.connection.serviceBinder.state = 2;
            synchronized (this.connection.serviceBinder.lock) {
                try {
                    this.connection.serviceBinder.lock.notifyAll();
                } catch (Exception ignored) {
                }
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
            // Throwables that are not Exceptions propagate after the teardown.
            throw t;
        }
        if (this.connection.serviceBinder.connection != null) {
            try {
                this.connection.serviceBinder.context.unbindService(this.connection.serviceBinder.connection);
            } catch (Exception ignored) {
            }
        }
        this.connection.serviceBinder.state = 2;
        synchronized (this.connection.serviceBinder.lock) {
            try {
                this.connection.serviceBinder.lock.notifyAll();
            } catch (Exception ignored) {
            }
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
