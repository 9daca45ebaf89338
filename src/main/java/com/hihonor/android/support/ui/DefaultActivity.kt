/*
 * Shows the default help page: it puts activity_default under the base frame's top bar and lets
 * the network tip hide or show that layout's root.
 */
package com.hihonor.android.support.ui

import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.dorbebex.research.R

/**
 * 默认帮助页面
 */
internal class DefaultActivity : BaseActivity() {

    override fun setBodyVisibility(status: Int) {
        // Needs activity_default, set in onCreate, to contain default_activity, otherwise the !!
        // throws.
        val frameLayout = findViewById<ConstraintLayout>(R.id.default_activity)!!
        frameLayout.visibility = status
        Log.i(
            "DefaultActivity_TAG",
            "DefaultActivity visibility:${frameLayout.visibility == View.VISIBLE}"
        )
    }

    override fun onRoutesChanged(type: Class<*>, routes: MutableList<out Route>) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate must run first to build the toolbar and content root that the two calls
        // below use.
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.help))
        setContentView(R.layout.activity_default)
    }

}
