package unnamed

import com.hihonor.library.base.helper.PrivacyBean

/**
 * 保存获取的隐私信息
 */
class PrivacyBeanHolder<T : Any>(val privacyBean: PrivacyBean<T>)
