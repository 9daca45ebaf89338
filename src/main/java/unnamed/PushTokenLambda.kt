package unnamed

import kotlinx.coroutines.CoroutineScope

// 在协程中保存推送令牌
fun pushTokenSaveBlock(token: String): suspend CoroutineScope.() -> Unit = {
    DataStoreUtils.putString("PUSH_TOKEN_HW", token)
}
