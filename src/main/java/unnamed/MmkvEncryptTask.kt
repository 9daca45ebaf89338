/*
 * A suspend task that, when invoked, clears and deletes the "encrypt_mmkv" store through
 * EncryptSpMigrator, using the MmkvStore given at construction.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class MmkvEncryptTask(private val mmkvData: MmkvStore) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val customMmkvUtils = EncryptSpMigrator.customMmkvUtils
        EncryptSpMigrator.clearAndDeleteMmkv("encrypt_mmkv", mmkvData)
    }
}
