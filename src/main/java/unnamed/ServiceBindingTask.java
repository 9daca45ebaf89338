/*
 * Runnable that receives a bound service's IBinder and sets the outer object's service from
 * asInterface(binder). It then tears down the binding and signals any waiting threads, with
 * instrumentation hooks bracketing run.
 */
package unnamed;

import android.os.IBinder;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public final class ServiceBindingTask implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final ServiceConnector.BinderConnection connection;
    final IBinder                           binder;


    public ServiceBindingTask(ServiceConnector.BinderConnection connection, IBinder binder) {
        this.connection = connection;
        this.binder     = binder;
    }

    // 处理绑定得到的 IBinder，结束后总是解绑服务、将状态置为 2 并唤醒等待线程
    @Override
    public void run() {NBSRunnableInstrumentation.preRunMethod(this);
        try {
            try {
                ServiceConnector.BinderStub stub = null;
                connection.outer.service = stub.asInterface(binder);
                stub.handleBinder(binder);
            } catch (Exception ignored) {
            } finally {
                if (connection.outer.serviceConnection != null) {
                    try {
                        connection.outer.context.unbindService(connection.outer.serviceConnection);
                    } catch (Exception ignored) {} // 只能忽略
                }
                // State 2 is written before notifyAll, so a woken waiter that checks state sees
                // it. notifyAll needs the monitor of this same lock object, hence the synchronized
                // block.
                connection.outer.state = 2;
                synchronized (connection.outer.lock) {
                    try {
                        connection.outer.lock.notifyAll();
                    } catch (Exception ignored) {}
                }
            }
        } finally {
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
    
}
