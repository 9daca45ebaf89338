package unnamed

import com.dorbebex.research.R

/**
 * The attributes RulesView reads, by index: R.styleable.RulesView (res/values/mine_attrs.xml).
 */
object Styleable {
    @JvmField
    val RulesView: IntArray = R.styleable.RulesView
}
