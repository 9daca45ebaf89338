package com.dorbebex.research.module.discover.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dorbebex.research.module.discover.databinding.DiscoverHomeRouteBannerLayoutBinding
import com.dorbebex.research.module.discover.databinding.ItemRouteBannerBinding
import com.dorbebex.research.module.discover.model.ArticlesBean
import unnamed.RouteHelper
import unnamed.loadImageWithOptions

/**
 * The discover tab's banner: one card per recommended article, paged through the indicator; a
 * card opens its article in the web container.
 */
class DiscoverBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val binding = DiscoverHomeRouteBannerLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    fun showRouteRecommendCard(activity: Activity, routeCardModelList: List<ArticlesBean>) {
        val pager = binding.bannerViewpager
        pager.adapter = BannerAdapter(activity, routeCardModelList)
        binding.hotRouteIndicator.setCount(routeCardModelList.size, 0)
        binding.hotRouteIndicator.onSelect = { pager.currentItem = it }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                binding.hotRouteIndicator.select(position)
            }
        })
    }

    private class BannerAdapter(val activity: Activity, val articles: List<ArticlesBean>) : PagerAdapter() {
        override fun getCount() = articles.size

        override fun isViewFromObject(view: View, obj: Any) = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val article = articles[position]
            val item = ItemRouteBannerBinding.inflate(LayoutInflater.from(activity), container, false)
            item.bannerMainDes.text = article.title
            item.routeBestRecordDesc.text = article.auth
            item.routeBestRecordField.text = article.category
            article.image?.let { item.routeBannerBg.loadImageWithOptions(it, false) }
            item.root.setOnClickListener {
                val url = article.url ?: return@setOnClickListener
                val request = RouteHelper.build("/web_module/web_simple_activity")
                request.extras.putString("key_web_url", url)
                request.extras.putString("key_web_title", article.title)
                request.navigate(activity, null)
            }
            container.addView(item.root)
            return item.root
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }
}
