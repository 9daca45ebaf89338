/*
 * Copies the key_web_url, key_web_title and key_web_share_thumbnail extras into
 * HnSimpleWebActivity's url, title and share_thumbnail fields when Router injects it, which
 * onCreate does after setContentView.
 */
package com.dorbebex.research.module.web.webbridge

import unnamed.AutowiredInjector
import unnamed.Router
import unnamed.SerializationService

class `HnSimpleWebActivity$$ARouter$$Autowired` : AutowiredInjector {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService =
            Router.getInstance().getService(SerializationService::class.java) as SerializationService?
        val assignTarget = target as HnSimpleWebActivity
        // With no extras the field keeps its value, and a missing key keeps it too, because the
        // current value is passed as the getString default.
        assignTarget.url = assignTarget.intent.extras.let {
            if (it == null) assignTarget.url else it.getString("key_web_url", assignTarget.url)
        }
        assignTarget.title = assignTarget.intent.extras.let {
            if (it == null) assignTarget.title else it.getString("key_web_title", assignTarget.title)
        }
        assignTarget.share_thumbnail = assignTarget.intent.extras.let {
            if (it == null) assignTarget.share_thumbnail
            else it.getString("key_web_share_thumbnail", assignTarget.share_thumbnail)
        }
    }
}
