/*
 * Passes items on to the downstream collector only when their first value is 1. A null inner pair
 * still passes if the source is 1.
 */
package com.dorbebex.research.main

import kotlinx.coroutines.flow.FlowCollector

/**
 * 过滤来源为1的开关变化 Collector
 */
class SwitchesFilterCollector(
    private val downstream: FlowCollector<Pair<Int, Pair<String, String>?>>
) : FlowCollector<Pair<Int, Pair<String, String>?>> {
    override suspend fun emit(value: Pair<Int, Pair<String, String>?>) {
        if (value.first == 1) {
            downstream.emit(value)
        }
    }
}
