package com.dorbebex.research.module.mine.mainmodule.viewmodule

import com.dorbebex.research.contract.BaseViewModel

/**
 * @des 隐私中心ViewModel
 */
class PrivacyViewModel : BaseViewModel()
