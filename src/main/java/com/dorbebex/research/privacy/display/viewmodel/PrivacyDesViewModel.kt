/*
 * Empty view model; it adds nothing to what BaseViewModel does.
 */
package com.dorbebex.research.privacy.display.viewmodel

import com.dorbebex.research.contract.BaseViewModel

class PrivacyDesViewModel: BaseViewModel () {
}
