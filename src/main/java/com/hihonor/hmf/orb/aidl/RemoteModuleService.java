/*
 * Deprecated variant of RemoteDiscoveryService that binds clients to a ModuleBinder instead of the
 * ContextHolder, keeping the inherited startup.
 */
package com.hihonor.hmf.orb.aidl;

import android.content.Intent;
import android.os.IBinder;

import unnamed.ModuleBinder;

@Deprecated
public abstract class RemoteModuleService extends RemoteDiscoveryService {
    public final ModuleBinder moduleBinder = new ModuleBinder();

    @Override
    public final IBinder onBind(Intent intent) {
        return this.moduleBinder;
    }
}
