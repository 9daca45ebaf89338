/*
 * A base fragment that returns the subclass's view binding root from onCreateView and calls
 * onBindView once the view exists. It reports creation, start, resume, pause, hide and
 * visibility-hint changes to the NBS instrumentation helpers. The parent container passed to
 * onCreateView is kept for subclasses and released in onDestroyView.
 */
package com.hihonor.mh.delegate.bind

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
abstract class BindingFragment : Fragment() {

    /**
     * Only non-null between onCreateView and onDestroyView; subclasses cannot assign it.
     */
    var container: ViewGroup? = null
        private set

    abstract val viewBinding: ViewBinding

    /**
     * Called in [Fragment.onCreateView] before the binding's root is returned
     */
    open fun beforeBindView(savedInstanceState: Bundle?) {}

    /**
     * Called in [Fragment.onViewCreated]
     */
    open fun onBindView() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The Begin call here and the End call on the returned root bracket the whole view
        // creation for timing.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        this.container = container
        beforeBindView(savedInstanceState)
        // viewBinding is read only after beforeBindView, so a lazily built binding can depend on
        // setup done there.
        return viewBinding.root.apply { NBSFragmentSession.fragmentOnCreateViewEnd(this@BindingFragment) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onBindView()
        FragmentTrackHelper.onFragmentViewCreated(
            this, view, savedInstanceState
        )
    }

    override fun onStart() {
        // Begin and End wrap super so the measured span covers the framework's own start work;
        // onResume below does the same.
        NBSFragmentSession.fragmentStartBegin(this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the parent here stops the fragment from holding a destroyed view hierarchy
        // while it stays alive.
        container = null
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        NBSFragmentSession.fragmentResumeBegin(this)
        super.onResume()
        NBSFragmentSession.fragmentResumeEnd(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
