/*
 * Declares a view model that adds no members to BaseViewModel.
 */
package com.dorbebex.research.module.mine.custom.viewmodel

import com.dorbebex.research.contract.BaseViewModel

class BeganCollectViewModel : BaseViewModel()
