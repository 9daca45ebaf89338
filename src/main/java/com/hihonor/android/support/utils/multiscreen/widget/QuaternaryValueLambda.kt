/*
 * Wraps layout params in a zero-argument function that passes topRef to McCardLogger.parseSizes
 * and returns the result.
 */
package com.hihonor.android.support.utils.multiscreen.widget

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import unnamed.McCardLogger

class QuaternaryValueLambda(private val layoutParams: MultiscreenLayout.LayoutParams) :
    Lambda<Any>(0), Function0<Any> {
    /**
     * Reads topRef at each call, so later changes to the params are seen.
     */
    override fun invoke(): Any {
        return McCardLogger.parseSizes(layoutParams.topRef)
    }
}
