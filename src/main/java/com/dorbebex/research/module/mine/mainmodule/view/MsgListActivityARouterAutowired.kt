/*
 * Copies the msg_type intent extra into MsgListActivity.msgType, keeping the field's current value
 * when the extra is absent.
 */
package com.dorbebex.research.module.mine.mainmodule.view

import unnamed.AutowiredInjector
import unnamed.Router
import unnamed.SerializationService

// The router finds this injector by the activity's class name plus "$$ARouter$$Autowired".
class `MsgListActivity$$ARouter$$Autowired` :AutowiredInjector{
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        Router.getInstance()
        serializationService = Router.getService(SerializationService::class.java) as SerializationService
        val targetActivity = target as MsgListActivity
        // A target that is not a MsgListActivity makes this cast throw ClassCastException.
        targetActivity.msgType = targetActivity.intent.getIntExtra(MsgListActivity.MSG_TYPE, targetActivity.msgType)
    }
}
