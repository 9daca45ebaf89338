/*
 * Shows a three-cell stats row with research days, family and friends count, and points; the last
 * two cells respond to taps. Each constructor inflates the layout before wiring clicks, because
 * initClick reads the lateinit mBinding. The second cell builds a route to a container page with a
 * fixed page path, a project id and the user id from AccountUtils. The third cell checks
 * connectivity, then shows a network toast, or runs the login or points-mall coroutine.
 * showUserResearchInfo and showUserPointInfo fill in the numbers from outside.
 */
package com.dorbebex.research.module.mine.widget

import android.content.Context
import android.net.ConnectivityManager
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.R
import com.dorbebex.research.module.mine.databinding.LayoutMineUserResearchInfoBinding
import java.text.DecimalFormat
import java.util.MissingFormatArgumentException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AccountUtils
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.StringTable
import unnamed.NetworkErrorToastTask
import unnamed.Router
import unnamed.ViewUtils

class MineUserResearchInfoView : ConstraintLayout {
    private lateinit var mBinding: LayoutMineUserResearchInfoBinding

    constructor(context: Context) : super(context) {
        initView(context)
        initClick(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
        initClick(context)
    }

    /**
     * Used for children added without params, such as the inflated root in initView, which then
     * spans the full width and wraps its height.
     */
    public override fun generateDefaultLayoutParams(): LayoutParams {
        return LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
        initClick(context)
    }

    /**
     * Produces the day count's decimal text unchanged.
     */
    private fun convertDaysToYears(days: Int): String {
        return days.toString()
    }

    private fun convertDesc(days: Int) :String{
        return if(days > 365){
            getResString(R.string.join_research_time)
        } else {
            getResString(R.string.join_research_days)
        }
    }

    /**
     * 读取字符串资源，格式参数不足时返回空串
     */
    private fun getResString(resId: Int, vararg formatArgs: Any): String {
        if (formatArgs.isEmpty()) {
            return AppContextHolder.getContext().getString(resId)
        }
        return try {
            AppContextHolder.getContext().getString(resId, *formatArgs)
        } catch (e: MissingFormatArgumentException) {
            AppLogger.error(e.message)
            ""
        }
    }

    private fun formatFloat(fl : Float) : String{
        val df = DecimalFormat("#.##")
        return df.format(fl)
    }

    private fun getFomat(value:Float) :String{
        return "%.2f".format(value)
    }

    private fun getFormatCount(value:Float) :Int{
        return if(value == 0f){
            0
        } else if(value > 2f){//大于2的置换为只显示整数位
            value.toInt()
        } else if (value != 1f){//1的话显示1位小数,其他都显示2位
            2
        } else {
            1
        }
    }

    private fun initClick(context: Context) {
        ViewUtils.setOnClick(mBinding.llSecond) {
            val postcard = Router.getInstance().build("/rn_container_module/rn_container_activity")
            postcard.bundle.putString("pagePath", "rn://heartrate/myRelativesScreen")
            postcard.bundle.putString("projectId", "00000000000001848551712063885312")
            // Without a user id, the page gets an empty string rather than a missing key.
            postcard.bundle.putString("userId", AccountUtils.getUserId(HnAccountManager) ?: "")
            postcard.navigation(null, null)
        }

        ViewUtils.setOnClick(mBinding.llThird){
            val appContext = AppContextHolder.getContext()
            // With no active network, the capabilities lookup returns null, which counts as
            // offline.
            val isNetworkAvailable = if (appContext != null) {
                val manager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                manager.getNetworkCapabilities(manager.activeNetwork) != null
            } else {
                false
            }
            if (!isNetworkAvailable) {
                val message = AppContextHolder.getContext().getString(R.string.hn_network_disconnect_and_check)
                // The toast runs on the main dispatcher because it touches the UI, while the login
                // and mall branches run on IO.
                CoroutineScope(Dispatchers.Main).launch {
                    NetworkErrorToastTask(message, false)()
                }
            } else {
                if (!HnAccountManager.isLogin()) {
                    CoroutineScope(Dispatchers.IO).launch {
                        startLoginPageCoroutine()
                    }
                } else {
                    val isEnter = Ref.ObjectRef<String>()
                    isEnter.element = ""
                    CoroutineScope(Dispatchers.IO).launch {
                        jumpToPointsMallCoroutine()
                    }
                }
            }
        }
    }

    private fun initView(context: Context){
        // The layout is inflated without a parent, so addView gives the root the default params
        // above.
        mBinding = LayoutMineUserResearchInfoBinding.inflate(LayoutInflater.from(context))
        addView(mBinding.root)
        mBinding.tvFirstDesc.text = StringTable.getString(R.string.join_research_days)
        mBinding.tvSecondDesc.text = StringTable.getString(R.string.my_family_and_friends)
        mBinding.tvThirdDesc.text = StringTable.getString(R.string.point)
    }

    fun showUserPointInfo(pointNum: Int){
        // Zero or negative totals leave whatever text the cell already shows.
        if(pointNum <= 0){
            return
        }
        mBinding.tvThird.text = pointNum.toString()
    }

    fun showUserResearchInfo(researchDays: Int, friendNum: Int){
        // Days always go in the first cell, whose label initView set to the days string.
        mBinding.tvFirst.text = convertDaysToYears(researchDays)
        mBinding.tvSecond.text = friendNum.toString()

    }

}
