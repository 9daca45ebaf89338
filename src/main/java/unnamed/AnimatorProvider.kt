package unnamed

/** The list adapter library's item animation, under the name the animators give it. */
typealias AnimatorProvider = com.chad.library.adapter.base.animation.BaseAnimation
