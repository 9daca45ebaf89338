package unnamed

import android.os.Build
import java.util.Locale

/** The device-maker checks the app-store helpers choose a store by; utilcode's RomUtils tells the maker. */
object RomUtils {
    @JvmStatic
    fun vivo(): Boolean = com.blankj.utilcode.util.RomUtils.isVivo()

    @JvmStatic
    fun oppo(): Boolean = com.blankj.utilcode.util.RomUtils.isOppo()

    @JvmStatic
    fun xiaomi(): Boolean = com.blankj.utilcode.util.RomUtils.isXiaomi()

    @JvmStatic
    fun samsung(): Boolean = com.blankj.utilcode.util.RomUtils.isSamsung()

    /** Whether the device is made by the brand whose store is com.<brand>.appmarket. */
    @JvmStatic
    fun manufacturerMatch(): Boolean =
        Build.MANUFACTURER.lowercase(Locale.getDefault()).contains(BrandNames.vendorBrand())
}

/** The brand of the other vendor's app market (com.<brand>.appmarket) that the store helpers try. */
object BrandNames {
    @JvmStatic
    fun vendorBrand(): String = "huawei"

    @JvmStatic
    fun brandName(): String = vendorBrand()
}

typealias BrandInfo = BrandNames
