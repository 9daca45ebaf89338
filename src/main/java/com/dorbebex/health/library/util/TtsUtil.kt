/*
 * Accessibility helpers: a check that touch exploration is on, a delayed focus request, and a
 * delegate that runs a callback when a view gains accessibility focus. requestFocusDelayed does
 * nothing unless that check passes, the retry count is nonzero and the view exists. It then posts
 * the focus request and installs the delegate with the action from ttsTagViewAction.
 */
package com.dorbebex.health.library.util

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat

import kotlinx.coroutines.flow.MutableStateFlow

import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.ttsTagViewAction

object TtsUtil {

    val focusQueue = ArrayList<Any>()
    val touchExplorationState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    fun isAccessibilityEnabled(context: Context): Boolean {
        val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // Both flags must hold; an enabled service without touch exploration returns false.
        return accessibilityManager.isTouchExplorationEnabled && accessibilityManager.isEnabled
    }

    fun requestFocusDelayed(retryTime: Int, view: View?) {
        if (isAccessibilityEnabled(AppContextHolder.getContext()) && retryTime != 0 && view != null) {
            AppLogger.logWarn("AccessibilityHelp", "${view::class.simpleName} should requestFocus1")

            val requestFocusTask: () -> Unit = {
                view.isFocusable = true
                view.requestFocus()
            }
            // The delay grows by 200 ms per retry step, so retryTime 3 waits 600 ms.
            view.postDelayed(requestFocusTask, retryTime * 200L)

            //监听无障碍焦点
            setPopulateCallback(view, ttsTagViewAction(view))

        }
    }

    /**
     *  监听无障碍焦点事件
     */
    fun setPopulateCallback(view: View, block: () -> Unit) {
        // Replaces any delegate already set on the view.
        ViewCompat.setAccessibilityDelegate(
            view,
            object : AccessibilityDelegateCompat() {
                // The default dispatch also reaches onPopulateAccessibilityEvent below, so block
                // can run more than once for a single focus event and should tolerate that.
                override fun dispatchPopulateAccessibilityEvent(
                    host: View, event: AccessibilityEvent
                ): Boolean {
                    if (event.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                        block()
                    }
                    return super.dispatchPopulateAccessibilityEvent(host, event)
                }

                override fun onPopulateAccessibilityEvent(host: View, event: AccessibilityEvent) {
                    super.onPopulateAccessibilityEvent(host, event)
                    if (event.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                        block()
                    }
                }
            }
        )
    }

}
