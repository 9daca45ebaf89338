/*
 * Reacts to a config update that has dot enabled and a positive duration in seconds. It converts
 * the duration to milliseconds, capped at seven days. If that differs from the shared DotConfig or
 * the config is off, it enables the config and restarts its timer from now.
 */
package unnamed;

public final class DotDurationListener extends ConfigManager.Listener {
    @Override
    public final void onConfigUpdate(Detail detail) {
        if (detail.dotEnabled) {
            DotConfig config = DotConfig.Holder.INSTANCE;
            int dotDuration = detail.dotDuration;
            if (dotDuration > 0) {
                int dotDuration2 = dotDuration * 1000;
                // 604800000 ms is seven days, so 700000 s (700,000,000 ms) is capped there.
                if (dotDuration2 > 604800000) {
                    dotDuration2 = 604800000;
                }
                // An unchanged duration on an already-enabled config keeps the original start
                // time.
                if (config.durationMs != dotDuration2 || !config.enabled) {
                    config.enabled = true;
                    config.startTime = System.currentTimeMillis();
                    config.durationMs = dotDuration2;
                    AppLog.verbose("enable dot duration = " + dotDuration2 + " start = " + config.startTime);
                }
            }
        }
    }
}
