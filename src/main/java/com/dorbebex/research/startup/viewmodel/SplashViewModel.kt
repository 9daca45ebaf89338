package com.dorbebex.research.startup.viewmodel

import com.dorbebex.research.contract.BaseViewModel

/** The splash screen's view model; the splash keeps its state in the activity and its fragment. */
class SplashViewModel : BaseViewModel()
