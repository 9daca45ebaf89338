/*
 * Renders one grid cell per article entry. convert takes the cell's views from the holder and
 * loads the entry's image only when one is present. It then copies the title, name and label into
 * their TextViews. FieldAdapter creates one of these per category row and feeds it that row's
 * articles.
 */
package com.dorbebex.research.module.discover.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorbebex.research.R
import com.dorbebex.research.module.discover.model.DiscoverListModel
import unnamed.CornerRadiusLambda
import unnamed.SystemDensityUtils
import unnamed.loadImageWithOptions

class DiscoverAdapter(data: MutableList<DiscoverListModel.DiscoverListBean2>?) :
    BaseQuickAdapter<DiscoverListModel.DiscoverListBean2, BaseViewHolder>(R.layout.item_discover, data),
    LoadMoreModule{
    /**
     * Nullable text fields are assigned as they are, so a null title shows as empty text.
     */
    override fun convert(holder: BaseViewHolder, item: DiscoverListModel.DiscoverListBean2) {
        val icon = holder.getView<ImageView>(R.id.iv_icon)
        item.image?.let { img ->
            val baseRoundedCorners = CornerRadiusLambda(
                SystemDensityUtils.dpToPx(0f).toFloat()
            )
            icon.loadImageWithOptions(img, true, block = baseRoundedCorners)
        }
        holder.getView<TextView>(R.id.tv_title).text = item.title
        holder.getView<TextView>(R.id.tv_name).text = item.name
        holder.getView<TextView>(R.id.tv_label).text = item.label
    }

}
