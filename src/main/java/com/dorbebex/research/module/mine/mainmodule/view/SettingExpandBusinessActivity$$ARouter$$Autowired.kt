/*
 * Copies the int extra "expand_business_from" from the launching intent into
 * SettingExpandBusinessActivity.from when inject is given that activity.
 */
package com.dorbebex.research.module.mine.mainmodule.view

import unnamed.AutowiredInjector
import unnamed.Router
import unnamed.SerializationService

class `SettingExpandBusinessActivity$$ARouter$$Autowired` : AutowiredInjector {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        Router.instance()
        serializationService = Router.navigation(SerializationService::class.java)
        val activity = target as SettingExpandBusinessActivity
        var intent = activity.intent
        // If the extra is absent, the field keeps its current value, which starts at 0.
        activity.from = intent.getIntExtra("expand_business_from", activity.from);
    }
}
