package unnamed

/**
 * The remote-config types the app reads, split by the request that fetches them: plain (V1) or
 * encrypted (V2, the secrets). A type is stored and looked up under key(type).
 */
object ConfigKeys {
    val requestV1Keys: List<String> = listOf(
        "app_download_url", "heartrate_version_code", "dcThreshold", "commonBpThreshold",
        "point_detail_dev", "point_detail_sit", "point_detail_prd",
        "app_recommend_switch", "points_mall_dev", "points_mall_sit", "points_mall_prd",
    )

    val requestV2Keys: List<String> = listOf(
        "point_password_not_prd", "point_pri_key_not_prd", "point_password_prd", "point_pri_key_prd",
    )

    val keys: List<String> = requestV1Keys + requestV2Keys

    fun key(type: String): String = type
}
