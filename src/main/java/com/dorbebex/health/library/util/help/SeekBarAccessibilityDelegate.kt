/*
 * Makes a view present itself to accessibility services as a SeekBar, and maps the two scroll
 * actions to caller-supplied blocks. Both scroll directions are advertised when node info is
 * built, and a refresh of the content description from descriptionBlock is scheduled 1000 ms
 * later. performAccessibilityAction drops a scroll that comes within 500 ms of the last handled
 * one.
 */
package com.dorbebex.health.library.util.help

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import kotlin.math.abs

class SeekBarAccessibilityDelegate(
    private val descriptionBlock: () -> CharSequence,
    private val scrollForwardBlock: () -> Unit,
    private val scrollBackwardBlock: () -> Unit
) : AccessibilityDelegateCompat() {

    /**
     * Starts at 0, so the first scroll always passes the debounce check.
     */
    private var lastPerformTime: Long = 0

    private val debounceMillis = 500L

    override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfoCompat
    ) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        // 按 SeekBar 类型播报
        info.className = SeekBar::class.java.name
        // 延迟一段时间后刷新一下描述
        host.postDelayed(
            {
                host.contentDescription = descriptionBlock()
            }, 1000
        )

        // Both forward and backward are advertised and handled.
        info.addAction(
            AccessibilityNodeInfoCompat.AccessibilityActionCompat
                .ACTION_SCROLL_FORWARD
        )
        info.addAction(
            AccessibilityNodeInfoCompat.AccessibilityActionCompat
                .ACTION_SCROLL_BACKWARD
        )
    }

    override fun performAccessibilityAction(
        host: View,
        action: Int,
        args: Bundle?
    ): Boolean {
        val now = System.currentTimeMillis()
        // 防抖
        if (abs(now - lastPerformTime) > debounceMillis) {
            when (action) {
                AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD -> {
                    // 触发前进事件
                    scrollForwardBlock()
                    lastPerformTime = now
                }

                AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD -> {
                    // 触发后退事件
                    scrollBackwardBlock()
                    lastPerformTime = now
                }
            }
        }
        // Reached for every action, whether handled, debounced or not a scroll, and its result is
        // what is returned.
        return super.performAccessibilityAction(host, action, args)
    }
}
