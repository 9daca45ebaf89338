/*
 * Exposes a held object's two counts and its values through SizedSource.
 */
package unnamed

import com.hihonor.library.base.helper.PrivacyBean

class PrivacyDelegate private constructor(@JvmField val helperClass: Any?) : SizedSource {

    constructor(privacyBean: PrivacyBean<*>) : this(helperClass = privacyBean)

    constructor(holder: ArrayHolder?) : this(helperClass = holder)

    /**
     * Each getter casts helperClass to SizedHolder, so the object given to either constructor must
     * also be a SizedHolder, or the call throws. A null holder throws as well.
     */
    override fun getFirstCount(): Int = (helperClass as SizedHolder).inner.getFirstCount()

    override fun getSecondCount(): Int = (helperClass as SizedHolder).inner.getSecondCount()

    /**
     * index must lie within the bounds of values.
     */
    override fun getValueAt(index: Int): Int = (helperClass as SizedHolder).values[index]
}
