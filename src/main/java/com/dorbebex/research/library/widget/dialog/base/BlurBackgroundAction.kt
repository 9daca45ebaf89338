/*
 * Wraps a view as a no-argument callback that, when invoked, gives the view the blur-effect dialog
 * background.
 */
package com.dorbebex.research.library.widget.dialog.base

import android.view.View
import com.dorbebex.research.R

class BlurBackgroundAction(private val view: View) : Function0<Unit> {
    override fun invoke() {
        view.setBackgroundResource(R.drawable.shape_dialog_bg_blur_effect)
    }
}
