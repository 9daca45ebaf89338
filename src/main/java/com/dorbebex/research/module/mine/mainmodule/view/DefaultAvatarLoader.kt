/*
 * Supplies an image-load setup that uses the default user avatar drawable as both placeholder and
 * error image.
 */
package com.dorbebex.research.module.mine.mainmodule.view

import com.dorbebex.research.R
import unnamed.ImageLoader

class DefaultAvatarLoader : (ImageLoader.DialogScope) -> Unit {
    override fun invoke(dialogScope: ImageLoader.DialogScope) {
        dialogScope.placeholder = R.drawable.icsvg_user_default_avatar
        dialogScope.error = R.drawable.icsvg_user_default_avatar
    }

    companion object {
        /**
         * One shared instance is enough because the class keeps no fields.
         */
        val instance = DefaultAvatarLoader()
    }
}
