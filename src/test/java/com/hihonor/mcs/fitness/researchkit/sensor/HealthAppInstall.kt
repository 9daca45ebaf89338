package com.hihonor.mcs.fitness.researchkit.sensor

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.health.library.account.TestSignIn
import com.hihonor.health.standin.HealthAppStandIn
import com.hihonor.health.standin.HealthDataStandIn
import com.hihonor.health.standin.SimulatedWatch
import com.hihonor.mcs.fitness.researchkit.sensor.service.HealthOpenServiceBinder
import com.hihonor.mcs.fitness.researchkit.sensor.service.ServiceBinder
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import unnamed.BindServiceTask
import unnamed.HealthDeviceProxy

/** One stand-in for the test JVM: the research kit's singletons may keep its binders between tests. */
private val standIn = HealthAppStandIn(SimulatedWatch("WATCH-0001"))

/**
 * Installs the health-app stand-in under Robolectric in place of com.hihonor.health: its package
 * (signed with the stand-in certificate unless told otherwise), its services (with the health-data
 * store's), and the binders a bind to them returns.
 */
fun installHealthApp(certificate: ByteArray = HealthAppStandIn.CERTIFICATE): HealthAppStandIn {
    val app = ApplicationProvider.getApplicationContext<Application>()
    standIn.watch.apply {
        connected = true
        batteryPercent = 80
        state.clear()
    }
    val packageManager = shadowOf(app.packageManager)
    val signingInfo = SigningInfo()
    shadowOf(signingInfo).setSignatures(arrayOf(Signature(certificate)))
    packageManager.installPackage(PackageInfo().apply {
        packageName = HealthAppStandIn.PACKAGE
        this.signingInfo = signingInfo
    })
    val main = ComponentName(HealthAppStandIn.PACKAGE, "${HealthAppStandIn.PACKAGE}.HealthService")
    packageManager.addServiceIfNotPresent(main)
    packageManager.addIntentFilterForService(main, IntentFilter(HealthAppStandIn.ACTION_MAIN))
    val daemon = ComponentName(HealthAppStandIn.PACKAGE, HealthAppStandIn.DAEMON_SERVICE)
    val shadowApp = shadowOf(app)
    shadowApp.setBindServiceCallsOnServiceConnectedDirectly(true)
    shadowApp.setComponentNameAndServiceForBindServiceForIntent(
        Intent(HealthAppStandIn.ACTION_MAIN).setPackage(HealthAppStandIn.PACKAGE), main, standIn.healthService())
    // Bound by its own component, so the default binder (Room's invalidation service) stays for the others.
    shadowApp.setComponentNameAndServiceForBindServiceForIntent(Intent().setComponent(daemon), daemon, standIn.daemonService())
    val data = ComponentName(HealthAppStandIn.PACKAGE, "${HealthAppStandIn.PACKAGE}.HealthDataService")
    shadowApp.setComponentNameAndServiceForBindServiceForIntent(
        Intent(BindServiceTask.ACTION).setPackage(BindServiceTask.PACKAGE), data, HealthDataStandIn.store().binder())
    return standIn
}

/** Binds both services of the health app as the app's start does, and waits for the open service. */
fun bindHealthApp() {
    val app = ApplicationProvider.getApplicationContext<Application>()
    SensorManager.initContext(app)
    SensorManager.init()
    ServiceBinder.getInstance().bindWearService(app)
    val deadline = System.currentTimeMillis() + 5000
    while (HealthOpenServiceBinder.getInstance().service == null && System.currentTimeMillis() < deadline) {
        Thread.sleep(10)
    }
}

/**
 * Installs and binds the health app as the app's start does, and waits until the proxy holds its
 * connected watch (the proxy is process-wide: earlier tests may have dropped its device, so it is read again).
 */
fun connectWatch(): HealthAppStandIn {
    val standIn = installHealthApp()
    bindHealthApp()
    if (HealthDeviceProxy.stateRef.get() == HealthDeviceProxy.LoadState.INIT) HealthDeviceProxy.initService()
    TestSignIn.await { runBlocking { HealthDeviceProxy.loadConnectDevice() }?.connected == true }
    return standIn
}

/** Drops both bindings, so the next test starts unbound. */
fun unbindHealthApp() {
    val app = ApplicationProvider.getApplicationContext<Application>()
    ServiceBinder.getInstance().unbindWearService(app)
    HealthOpenServiceBinder.getInstance().unbindWearService(app)
}
