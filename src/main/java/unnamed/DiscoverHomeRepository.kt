/*
 * Fetches business projects from the network and maps them into a DiscoverHomeModel of banner
 * articles and scopes, each scope holding its own article list. The DiscoverRepository is built on
 * the first fetch and reused afterwards. A null response, or null banner or scope lists, yields
 * empty lists rather than null, and item order is kept.
 */
package unnamed

import com.dorbebex.research.module.discover.model.ArticlesBean
import com.dorbebex.research.module.discover.model.DiscoverHomeModel
import com.dorbebex.research.module.discover.model.DiscoverListModel
import com.dorbebex.research.module.discover.model.Scopes
import com.dorbebex.research.module.discover.repository.network.bean.BizProjectResponse

class DiscoverHomeRepository {
    /**
     * 创建discoverService
     */
    private val serviceLazy = lazy {
        // Built on the first access to serviceLazy.value. The default lazy mode is synchronized,
        // so concurrent first calls share one instance.
        DiscoverRepository()
    }

    /**
     * 请求首页数据（网络接口取数据，再修改结构获取生成的model）
     */
    suspend fun fetchHomeModel(): DiscoverHomeModel {
        // May be null, so every later read goes through safe calls.
        val result: BizProjectResponse? = serviceLazy.value.fetchBizProjects()
        AppLogger.logInfo("DevProductDataLogic", "requestArticleList result=$result")
        val mResult = DiscoverHomeModel()

        mResult.banners= arrayListOf<ArticlesBean>()
        mResult.scopes= arrayListOf<Scopes>()
        //转换获取model中的Article
         result?.banner?.let {  banner ->

             for(articleBean in banner){
                 // Banner items take imageBanner as their image; fields not copied keep
                 // ArticlesBean's defaults.
                 var arti=ArticlesBean()
                 arti.id=articleBean.id
                 arti.title=articleBean.title
                 arti.image=articleBean.imageBanner
                 arti.auth=articleBean.auth
                 arti.url=articleBean.url
                 arti.category=articleBean.category
                 mResult.banners?.add(arti)
             }
         }

        //转换获取model中的Scopes
        result?.scopeList?.let { scopes ->
            for(scopeOne in scopes){
                var scop=Scopes()
                scop.scopeId=scopeOne.scope
                scop.total=scopeOne.total
                // Every scope gets a fresh list, so a scope with null articles is still added,
                // with an empty list.
                scop.articles= arrayListOf<DiscoverListModel.DiscoverListBean2>()
                scopeOne?.articles?.let { articles->
                    for (article in articles) {
                        // auth maps to name and category maps to label.
                        var arti=DiscoverListModel.DiscoverListBean2()
                        arti.title=article.title
                        arti.image=article.image
                        arti.name=article.auth
                        arti.url=article.url
                        arti.label=article.category
                        scop?.articles?.add(arti)
                    }

                }
                mResult.scopes?.add(scop)
            }
        }

        return mResult
    }

}
