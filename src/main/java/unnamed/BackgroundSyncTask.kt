/*
 * Runs one background sync step, suspending until PluginManager.updateVersions() returns.
 */
package unnamed

class BackgroundSyncTask {

    suspend fun run() {
        PluginManager.updateVersions()
    }
}
