package unnamed

/** A service that InjectManager keeps in its slots (SdkHelper.injectors); a push hands it its push model. */
fun interface InjectedService {
    fun invoke(pushModel: String)
}
