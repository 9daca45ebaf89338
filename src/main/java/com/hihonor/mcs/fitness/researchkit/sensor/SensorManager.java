/*
 * Gives one process-wide SensorManager that hands out the basic-ability, device and health
 * providers and starts the wear-service binding. Both paths use the static context set by
 * initContext. The providers take it when getInstance first builds the instance, and init passes
 * it to HealthOpenServiceBinder. So initContext must run before the first getInstance and before
 * init, and later initContext calls never reach providers already built.
 */
package com.hihonor.mcs.fitness.researchkit.sensor;

import android.content.Context;

import com.hihonor.mcs.fitness.researchkit.common.log.LogUtil;
import com.hihonor.mcs.fitness.researchkit.sensor.provider.IBasicAbilitiesProvider;
import com.hihonor.mcs.fitness.researchkit.sensor.provider.IDeviceProvider;
import com.hihonor.mcs.fitness.researchkit.sensor.provider.IHealthProvider;
import com.hihonor.mcs.fitness.researchkit.sensor.provider.impl.BasicAbilitiesProviderImpl;
import com.hihonor.mcs.fitness.researchkit.sensor.provider.impl.DeviceProviderImpl;
import com.hihonor.mcs.fitness.researchkit.sensor.provider.impl.HealthProviderImpl;
import com.hihonor.mcs.fitness.researchkit.sensor.service.HealthOpenServiceBinder;

/**
 * Entry class for obtaining sensor data
 *
 */
public class SensorManager {
    private static final String TAG = "SensorManager";
    private static volatile SensorManager instance;
    private static Context mContext;

    /**
     * Field initializers run inside the private constructor, so each provider captures whatever
     * mContext holds at the first getInstance, which is null if initContext has not run yet.
     */
    private IBasicAbilitiesProvider basicAbilitiesProvider = new BasicAbilitiesProviderImpl(mContext);

    private IDeviceProvider deviceProvider = new DeviceProviderImpl(mContext);

    private IHealthProvider healthProvider = new HealthProviderImpl(mContext);

    private SensorManager() {
    }

    /**
     * Returns the singleton instance of SensorManager
     *
     * @return instance of SensorManager
     */
    public static SensorManager getInstance() {
        // Double-checked locking: the unlocked check skips synchronization once built, and the
        // locked recheck stops two threads from both constructing it.
        if (instance == null) {
            synchronized (SensorManager.class) {
                if (instance == null) {
                    instance = new SensorManager();
                }
            }
        }
        return instance;
    }

    /**
     * Initializing SensorManager
     */
    public static void init() {
        // Only RuntimeException is caught, and it is only logged, so the caller gets no signal
        // that the bind failed.
        try {
            HealthOpenServiceBinder.getInstance().bindWearService(mContext);
        } catch (RuntimeException e) {
            LogUtil.e(TAG,  "Service initialization failed." );
        }
    }

    /**
     * Stores the application context used by SensorManager
     */
    public static void initContext(Context context) {
        // Storing the application context keeps no Activity alive; a null argument throws
        // NullPointerException here.
        mContext = context.getApplicationContext();
    }

    /**
     * Obtain basicAbilitiesProvider.
     *
     * @return provider
     */
    public IBasicAbilitiesProvider getBasicAbilitiesProvider() {
        return basicAbilitiesProvider;
    }

    /**
     * Obtain deviceProvider.
     *
     * @return deviceProvider
     */
    public IDeviceProvider getDeviceProvider() {
        return deviceProvider;
    }

    /**
     * Obtain healthProvider
     *
     * @return healthProvider
     */
    public IHealthProvider getHealthProvider() {
        return healthProvider;
    }
}
