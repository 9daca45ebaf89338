package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dorbebex.research.library.widget.shareview.ShareView

/** Finishes the activity; a failure is logged, not thrown. */
fun Activity.safeFinishActivity() = DnsCacheHelper.safeFinishActivity(this)

/** The app's name as the launcher shows it. */
fun Context.getAppDisplayName(): String = applicationInfo.loadLabel(packageManager).toString()

/** A string extra, or null where there is none or the intent's extras can't be read. */
fun Intent.getIntentString(key: String): String? = runCatching { getStringExtra(key) }.getOrNull()

/** Finishes the activity; a failure is logged, not thrown. */
fun Activity.safeFinish() = DnsCacheHelper.safeFinishActivity(this)

/** Prepares the share panel to share a web page: its thumbnail (loaded from [imageUrl]), address, title and description. */
suspend fun ShareView.loadShareContent(
    imageUrl: String?,
    activity: Activity,
    webpageUrl: String?,
    title: String?,
    description: String?,
    callback: ((Int) -> Unit)?,
) = ShareWebpageJob(imageUrl, this, activity, webpageUrl, title, description, callback ?: {}).run()
