/*
 * Filters an upstream switch flow so that each collector gets only source-1 items. Every collect
 * call wraps its collector in a fresh SwitchesFilterCollector.
 */
package com.dorbebex.research.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 开关状态变化 Flow 包装 Flow
 * 只收集来源为 1 的开关变化
 */
class SwitchesFlow(
    private val upstream: Flow<Pair<Int, Pair<String, String>?>>
) : Flow<Pair<Int, Pair<String, String>?>> {
    override suspend fun collect(collector: FlowCollector<Pair<Int, Pair<String, String>?>>) {
        upstream.collect(SwitchesFilterCollector(collector))
    }
}
