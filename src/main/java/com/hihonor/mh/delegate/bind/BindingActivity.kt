/*
 * A base activity that shows the subclass's binding root as its content in onCreate. It calls
 * beforeBindView first and onBindView after, so the binding is first read between them.
 */
package com.hihonor.mh.delegate.bind

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding

abstract class BindingActivity : FragmentActivity() {

    abstract val viewBinding: ViewBinding

    open fun beforeBindView(savedInstanceState: Bundle?) {}

    open fun onBindView() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        beforeBindView(savedInstanceState)
        setContentView(viewBinding.root)
        onBindView()
    }
}
