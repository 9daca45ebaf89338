package unnamed

/**
 * The help SDK's app key resource (honor_support_*_app_key_enc) holds a placeholder in this build;
 * it is passed through undecoded.
 */
fun String.decodeKey(): String = this
