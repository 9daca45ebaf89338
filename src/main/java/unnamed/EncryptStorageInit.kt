/*
 * Clears and deletes two MMKV stores as a suspend step: the caller's store under the name
 * encrypt_preference_pref, then a store opened by the name encrypt_mmkv.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * 处理EncryptStorage加密存储
 */
private fun encryptStorageInit(preferenceStore: MmkvStore) {
    val customMmkvUtils = EncryptSpMigrator.customMmkvUtils
    EncryptSpMigrator.clearAndDeleteMmkv(
        "encrypt_preference_pref",
        preferenceStore
    )
    val encryptMmkv = MmkvStore.getInstance(
        2,
        "encrypt_mmkv",
        "encrypt_mmkv"
    )
    EncryptSpMigrator.clearAndDeleteMmkv("encrypt_mmkv", encryptMmkv)
}

class EncryptStorageInit(private val preferenceStore: MmkvStore) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused and the work does not suspend, so it runs straight through on the
     * calling coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) = encryptStorageInit(preferenceStore)
}
