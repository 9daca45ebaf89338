/*
 * Back-press callback that starts disabled and, once enabled, sends back presses to the fragment's
 * web agent.
 */
package com.hihonor.library.webbridge

import androidx.activity.OnBackPressedCallback

class FragmentBackPressedCallback internal constructor(
    private val webFragment: WebFragment,
) : OnBackPressedCallback(false) {
    override fun handleOnBackPressed() {
        webFragment.agentWeb?.goBack()
    }
}
