/*
 * Copies the "message_jump_bean" extra from the launching intent into
 * MessageJumpActivity.messageJumpJsonStr when the router injects that activity. A missing bundle
 * or key leaves the field's current value unchanged.
 */
package com.dorbebex.research.module.mine.submodule.messagecenter.view

import unnamed.AutowiredInjector
import unnamed.Router
import unnamed.SerializationService

// 路由框架按此类名查找注入类
class `MessageJumpActivity$$ARouter$$Autowired` : AutowiredInjector {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = Router.getInstance().getService(SerializationService::class.java)
        // The target must be a MessageJumpActivity; any other object makes this cast throw
        // ClassCastException.
        val substitute = target as MessageJumpActivity
        val bundle = substitute.intent.extras
        // With no extras the field is assigned to itself. With extras, Bundle.getString returns
        // the default (the current field value) when the key is absent or mapped to null.
        substitute.messageJumpJsonStr = if (bundle == null) {
            substitute.messageJumpJsonStr
        } else {
            bundle.getString("message_jump_bean", substitute.messageJumpJsonStr)
        }
    }
}
