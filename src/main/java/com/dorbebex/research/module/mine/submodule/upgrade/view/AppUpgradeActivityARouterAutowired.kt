/*
 * Copies the boolean extra key_is_from_main_activity into AppUpgradeActivity.isFromMainActivity,
 * keeping the field's current value when the extra is absent.
 */
package com.dorbebex.research.module.mine.submodule.upgrade.view

import unnamed.SerializationService
import unnamed.Router
import unnamed.AutowiredInjector

class `AppUpgradeActivity$$ARouter$$Autowired` : AutowiredInjector {
	private var serializationService: SerializationService? = null

	// Fills the activity's autowired fields from its intent extras
	override fun inject(target: Any?) {
		Router.getInstance()
		serializationService = Router.navigation(SerializationService::class.java)
		// Throws ClassCastException for any other target type.
		val activity = target as AppUpgradeActivity
		activity.isFromMainActivity = activity.intent.getBooleanExtra("key_is_from_main_activity", activity.isFromMainActivity)
	}
}
