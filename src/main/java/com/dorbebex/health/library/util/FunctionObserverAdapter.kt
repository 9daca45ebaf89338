/*
 * Adapts an ObserverWrapper to the LiveData Observer interface and forwards each value to it;
 * equality and hash follow the wrapper, so two adapters around equal wrappers count as one
 * observer when LiveData adds or removes observers.
 */
package com.dorbebex.health.library.util

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

import unnamed.ObserverWrapper

class FunctionObserverAdapter<T>(private val function: ObserverWrapper<T>) : Observer<T>,
    FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
                function == other.functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
