/*
 * Fills MessageRecordsActivity from intent extras: it fetches the SerializationService, casts the
 * target, then copies key_message_type and key_message_id into the activity, keeping each current
 * value when extras or that key are missing.
 */
package com.dorbebex.research.module.mine.submodule.messagecenter.view

import unnamed.AutowiredInjector
import unnamed.Router
import unnamed.SerializationService

class `MessageRecordsActivity$$ARouter$$Autowired` : AutowiredInjector {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = Router.getInstance().navigation(SerializationService::class.java)
        val instanceTarget = target as MessageRecordsActivity
        instanceTarget.messageType =
            (target.intent.extras?.getString("key_message_type", instanceTarget.messageType)
                ?: instanceTarget.messageType)
        instanceTarget.messageId =
            (target.intent.extras?.getString("key_message_id", instanceTarget.messageId)
                ?: instanceTarget.messageId)
    }
}
