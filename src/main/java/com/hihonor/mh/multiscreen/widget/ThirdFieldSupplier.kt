/*
 * Function0 that, on each invoke, passes the current layoutLabel of the held LayoutParams to
 * DnsCacheHelper.parseColonInts and returns that result.
 */
package com.hihonor.mh.multiscreen.widget

import kotlin.jvm.functions.Function0
import unnamed.DnsCacheHelper

class ThirdFieldSupplier(private val layoutParams: MultiscreenLayout.LayoutParams) : Function0<Any> {
    override fun invoke(): Any = DnsCacheHelper.parseColonInts(layoutParams.layoutLabel)
}
