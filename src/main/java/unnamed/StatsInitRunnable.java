/*
 * Runs the deferred stats setup for the push application. It records the first run time in the
 * mipush_extra preferences. Once at least two days have passed since then, it schedules the
 * owner's jobs, a storage collection job and an availability check, and registers activity
 * lifecycle tracking if that is enabled. NBS instrumentation calls bracket the work.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public final class StatsInitRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final PushApplicationStats owner;

    public StatsInitRunnable(PushApplicationStats pushApplicationStats) {
        owner = pushApplicationStats;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        Context context = owner.context;
        BaseTask task = BaseTask.getInstance(context);
        OnlineConfig config = OnlineConfig.getInstance(context);
        SharedPreferences sharedPreferences = context.getSharedPreferences("mipush_extra", 0);
        long currentTimeMillis = System.currentTimeMillis();
        long firstTry = sharedPreferences.getLong("first_try_ts", currentTimeMillis);
        // The values match only when no timestamp was stored, because the default is the current
        // time, so the first run saves it.
        if (firstTry == currentTimeMillis) {
            sharedPreferences.edit().putLong("first_try_ts", currentTimeMillis).commit();
        }
        // only once two days have passed since the first try
        if (Math.abs(currentTimeMillis - firstTry) >= 172800000) {
            // The owner's jobs are scheduled twice, with false before the other setup and with
            // true after it.
            owner.scheduleJobs(config, task, false);
            if (config.getBoolean(ConfigKey.StorageCollectionSwitch.getKey(), true)) {
                // The configured frequency defaults to 86400 and is raised to at least 60; a
                // configured 30 becomes 60.
                int max = Math.max(60, config.getInt(ConfigKey.StorageCollectionFrequency.getKey(), 86400));
                task.schedule(new StorageCollectionJob(context, max), max, 0);
            }
            PushAvailability.check(context);
            if (config.getBoolean(ConfigKey.ActivityTSSwitch.getKey(), false)) {
                try {
                    // Any context is accepted, and its application context is used unless it
                    // already is an Application; a failure is logged rather than thrown.
                    Application application = context instanceof Application ? (Application) context : (Application) context.getApplicationContext();
                    // The tracker gets the registration time in whole seconds.
                    String valueOf = String.valueOf(System.currentTimeMillis() / 1000);
                    application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(context, valueOf));
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }
            }
            owner.scheduleJobs(config, task, true);
        }
        // The post-run hook is reached whether or not the two-day check passed.
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
