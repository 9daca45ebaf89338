package unnamed

import com.dorbebex.research.R

/** The discover tab's health fields by scope number; ONE (scope 1) is cardiovascular health. */
enum class DiscoverFieldType(private val titleRes: Int) {
    ONE(R.string.cardiovascular_health_field);

    val fieldName: String
        get() = AppContextHolder.getContext().getString(titleRes)

    fun displayName(): String = fieldName
}

typealias ScopeTitles = DiscoverFieldType

/** Shows the network-error tip as a short toast. */
fun showNetworkErrorToastTextReplaceTips(text: String?, replace: Boolean) = NetworkErrorToastTask(text, false).run()
