/*
 * Injects the activity's bigDataType from its launch intent, keeping the current value when the
 * intent has no extras at all.
 */
package com.dorbebex.research.module.mine.submodule.weeklyreportshare.activity

import unnamed.AutowiredInjector
import unnamed.Router
import unnamed.SerializationService

class `WeeklyReportSharePreviewActivity$$ARouter$$Autowired` : AutowiredInjector {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        Router.getInstance()
        serializationService = Router.getService(SerializationService::class.java) as SerializationService?

        val t = target as WeeklyReportSharePreviewActivity
        val extras = t.intent.extras
        // When extras exist but lack key_big_data_type, the getString default hands back the
        // field's own value, so it is left unchanged.
        t.bigDataType = if (extras == null) {
            t.bigDataType
        } else {
            extras.getString("key_big_data_type", t.bigDataType)
        }
    }
}
