package com.dorbebex.research.startup.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.dorbebex.research.R
import com.dorbebex.research.databinding.FragmentResearchStartupBinding

/** The app's splash page: logo, name and tip (layout fragment_research_startup). */
class ResearchSplashFragment : BaseSplashFragment() {

    private var binding: FragmentResearchStartupBinding? = null

    override fun getLayoutId(): Int = R.layout.fragment_research_startup

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentResearchStartupBinding.bind(view)
    }

    override fun logoView(): ImageView? = binding?.logo
}
