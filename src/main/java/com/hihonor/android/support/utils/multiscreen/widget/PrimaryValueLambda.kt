/*
 * Wraps layout params in a zero-argument function that passes leftRef to McCardLogger.parseSizes
 * and returns the result.
 */
package com.hihonor.android.support.utils.multiscreen.widget

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import unnamed.McCardLogger

class PrimaryValueLambda(private val layoutParams: MultiscreenLayout.LayoutParams) :
    Lambda<Any>(0), Function0<Any> {
    /**
     * Reads leftRef at each call, so later changes to the params are seen.
     */
    override fun invoke(): Any {
        return McCardLogger.parseSizes(layoutParams.leftRef)
    }
}
