package unnamed

/** A service that InjectManager keeps in its slots (SdkHelper.injectors); a push asks it to run. */
fun interface InjectedService {
    fun invoke()
}
