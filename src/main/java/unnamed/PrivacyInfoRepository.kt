/*
 * Builds three helpers from one privacy bean and exposes them as PrivacyCore. The key is the
 * agreement URL, clearing hands that URL to the router and navigates, and the value is the cached
 * agreement text.
 */
package unnamed

import com.hihonor.library.base.helper.PrivacyBean

/**
 * 隐私信息数据仓库
 *
 * @param createPrivacyBean 用于创建各处理器的隐私数据对象
 */
class PrivacyInfoRepository(createPrivacyBean: PrivacyBean<String>): PrivacyCore {
    val primaryStore = PrivacyBeanHolder(createPrivacyBean)

    val secondaryStore = PrivacyUrlBuilder(createPrivacyBean)

    val cacheStore = PrivacyRouter(createPrivacyBean)

    override fun getKey(): String {
        return secondaryStore.buildAgreementUrl()
    }

    override fun clear() {
        val s = secondaryStore.buildAgreementUrl()
        cacheStore.names = s
        cacheStore.navigate()
    }

    override fun getValue(): Any {
        val a = AgreementCache.PrivacyHelper.getPrivacyAgreementText()
        return a
    }
}
