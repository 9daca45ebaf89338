/*
 * Returns the versionCode from the package info held by the given DeviceInfoProvider, read again
 * on every call.
 */
package unnamed

/**
 * 版本号供应者类，用于获取应用程序的版本号。
 */
class VersionCodeProvider(private val deviceInfoProvider: DeviceInfoProvider): () -> Int {
    // 重写 invoke 函数，获取应用程序的版本号。
    override operator fun invoke(): Int {
        return deviceInfoProvider.packageInfo.value.versionCode
    }
}
