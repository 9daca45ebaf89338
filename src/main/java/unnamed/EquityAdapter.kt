package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.dorbebex.research.R
import com.hihonor.membercard.McSingle
import com.hihonor.membercard.datasource.response.McResponse.RightItemInfo

/** The benefits grid of one grade card: each benefit's icon and name in the grade's font colour. */
class EquityAdapter(
    private val activity: Activity?,
    private val rights: List<RightItemInfo>,
    private val fontColor: String?,
    private val isCurrentPage: Boolean,
    private val screenType: String
) : BaseAdapter() {
    override fun getCount(): Int = rights.size

    override fun getItem(position: Int): Any = rights[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(activity ?: parent.context)
            .inflate(R.layout.mc_item_equity, parent, false)
        val right = rights[position]
        val name = view.requireViewById<TextView>(R.id.tv_equity_name)
        name.text = right.memberRightName
        DisplayUtils.setTextColorSafe(name, fontColor)
        // Benefits of other grades than the member's own are shown dimmed.
        view.alpha = if (isCurrentPage) 1f else 0.6f
        val icon = view.requireViewById<ImageView>(R.id.iv_equity_icon)
        if (!right.iconUrl.isNullOrEmpty()) {
            val builder = RoundImageConfig.Builder()
            builder.setUrl(right.iconUrl)
            McSingle.config.getImageAgent().loadImage(icon, RoundImageConfig(builder))
        } else {
            icon.setImageDrawable(null)
        }
        return view
    }
}
