/*
 * Copies intent values into a DeviceProjectActivity's public fields when inject is called with
 * that activity. Each field keeps its current value whenever the matching extra is absent. It also
 * fetches a SerializationService from Router and stores it.
 */
package com.dorbebex.research.module.device.display.view

import unnamed.AutowiredInjector
import unnamed.Router
import unnamed.SerializationService

class `DeviceProjectActivity$$ARouter$$Autowired` : AutowiredInjector {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =
            Router.getInstance().navigation(
                SerializationService::class.java
            )
        // The cast throws ClassCastException if target is any other type.
        val activity = target as DeviceProjectActivity
        activity.isOpen = activity.getIntent()
            .getBooleanExtra("is_open", activity.isOpen)
        activity.fromType =
            if (activity.getIntent().getExtras() == null
            ) activity.fromType
            else activity.getIntent().getExtras()!!
                .getString("fromType", activity.fromType)
        activity.projectId =
            if (activity.getIntent().getExtras() == null
            ) activity.projectId
            else activity.getIntent().getExtras()!!
                .getString("project_id", activity.projectId)
    }
}
