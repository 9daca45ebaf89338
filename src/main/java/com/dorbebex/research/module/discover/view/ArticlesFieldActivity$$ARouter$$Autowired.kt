/*
 * Copies the "field_id" string extra from an ArticlesFieldActivity's launch intent into its
 * fieldId, looking up a serialization service through the router beforehand.
 */
package com.dorbebex.research.module.discover.view

import unnamed.AutowiredInjector
import unnamed.Router
import unnamed.SerializationService

class `ArticlesFieldActivity$$ARouter$$Autowired` : AutowiredInjector {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        Router.getInstance()
        serializationService = Router.navigation(SerializationService::class.java)
        val obj: ArticlesFieldActivity = target as ArticlesFieldActivity
        val data = obj.intent.extras
        // With no extras, or no "field_id" key, the activity's current fieldId is passed back in,
        // so the field keeps its value.
        obj.fieldId =
            if (data == null) obj.fieldId else data.getString("field_id", obj.fieldId)!!
    }
}
