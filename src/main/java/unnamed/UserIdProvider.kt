package unnamed

/** Who the current user is, for log uploads (HealthLogger answers from the signed-in account). */
interface UserIdProvider {
    val userId: String

    val accountName: String

    val userName: String
        get() = accountName
}
