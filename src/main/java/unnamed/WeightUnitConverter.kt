package unnamed

import com.dorbebex.health.library.account.HnAccountManager
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The kilogram-to-pound conversion the weight page calls for its range: pounds (three decimals) when
 * the account's unit is not 1, else unchanged. OkHttpGifEncoder's companion holds the same
 * conversion, but that file is still left out.
 */
object WeightUnitConverter {
    fun convertWeight(weight: Float): Float {
        val unit = HnAccountManager.accountModel.value?.personalInfoSet ?: 1
        return if (unit != 1) BigDecimal.valueOf(weight * 2.2046226).setScale(3, RoundingMode.HALF_UP).toFloat() else weight
    }
}
