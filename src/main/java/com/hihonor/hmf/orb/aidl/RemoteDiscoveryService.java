/*
 * Abstract bound service that hands clients a ContextHolder wrapping the service and does
 * process-wide setup when it starts. Loading the class registers three classes under names in
 * ServiceNameRegistry. The final onCreate stores the application context, registers activity
 * lifecycle callbacks once, then adds the subclass's module names to a shared set.
 */
package com.hihonor.hmf.orb.aidl;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.Set;

import unnamed.AppContextHolder2;
import unnamed.CallingActivityHandler;
import unnamed.ContextHolder;
import unnamed.DiscoveryHost;
import unnamed.DisconnectAction;
import unnamed.InstanceTask;
import unnamed.ServiceNameRegistry;
import unnamed.SharedSetHolder;
import unnamed.TaskDispatcher;

public abstract class RemoteDiscoveryService extends Service implements DiscoveryHost {
    public final ContextHolder binder = new ContextHolder(this);

    static {
        // Runs once when the class loads, so the name mappings exist before any instance is
        // created or bound.
        ServiceNameRegistry serviceNameRegistry = ServiceNameRegistry.INSTANCE;
        serviceNameRegistry.register(TaskDispatcher.class, "ConnectService");
        serviceNameRegistry.register(InstanceTask.class, "InvokeService");
        serviceNameRegistry.register(DisconnectAction.class, "DisconnectService");
    }

    public abstract Set<String> getModuleNames();

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Context application = getApplication();
        // Only the first service to start sets the context; later starts leave it unchanged.
        if (AppContextHolder2.appContext == null) {
            AppContextHolder2.appContext = application.getApplicationContext();
        }
        Context application2 = getApplication();
        // The class lock keeps two threads from both seeing null and registering the callbacks
        // twice.
        synchronized (CallingActivityHandler.class) {
            if (CallingActivityHandler.lifecycleCallbacks == null) {
                CallingActivityHandler.lifecycleCallbacks = new CallingActivityHandler.CallingInfoCallbacks();
                ((Application) application2.getApplicationContext()).registerActivityLifecycleCallbacks(CallingActivityHandler.lifecycleCallbacks);
            }
        }
        SharedSetHolder sharedSetHolder = SharedSetHolder.INSTANCE;
        // onCreate is final, so getModuleNames is the subclass's only input here; a null result
        // would make addAll throw.
        Set<String> moduleNames = getModuleNames();
        sharedSetHolder.items.addAll(moduleNames);
    }
}
