package unnamed

import android.content.Intent
import android.text.Html
import com.hihonor.android.support.adapter.base.BaseQuickAdapter
import com.hihonor.android.support.ui.ProblemListActivity
import com.hihonor.android.support.ui.WebViewActivity

/**
 * The problem list's item click. The merged adapter's other kinds were library lambdas (push SDK,
 * CameraX, ZXing, Material), now the libraries' own, and a collection trigger that nothing
 * constructs.
 */
class CallbackAdapter(
    val target: Any
) : OnItemClickListener {

    override fun onItemClicked(adapter: BaseQuickAdapter<*, *>, position: Int) {
        val problemListActivity = target as ProblemListActivity
        val size = adapter.data.size
        // Positions past the data, such as a footer row, are ignored.
        if (position < size) {
            val item = problemListActivity
                .adapter
                .getItem(position) as KnowledgeArticle?
            if (item != null) {
                val intent = Intent(problemListActivity, WebViewActivity::class.java)
                intent.putExtra("url", item.url)
                // The title may hold HTML markup; it is passed on as plain text.
                intent.putExtra("titleName", Html.fromHtml(item.title).toString())
                // SINGLE_TOP reuses a WebViewActivity already at the top instead of stacking
                // another.
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                problemListActivity.startActivity(intent)
            }
        }
    }
}
