/*
 * A bottom-anchored dialog fragment lists map apps and hands a location to the one the user taps.
 * The entries come from mMapList and the location from mapListener, both set through newInstance.
 * Android calls onCreate, onCreateView and onViewCreated in that order: they apply the style,
 * inflate and cache the root view, and bind the list adapter and the cancel button. A tapped item
 * goes to onMapItemClick, which builds a geo: URI, starts an ACTION_VIEW intent for that package,
 * falls back to BaiduMapLauncher when no activity matches, and then dismisses. onDismiss clears
 * both fields.
 */
package com.hihonor.membercard.location.interaction

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.hihonor.membercard.entity.McMapEntity
import com.hihonor.membercard.location.util.BaiduMapLauncher
import com.hihonor.membercard.location.util.McPositionUtil
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView
import com.dorbebex.research.R
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import kotlin.math.min

import unnamed.MapDialogClickListener
import unnamed.MapStringUtils
import unnamed.McCardLogger
import unnamed.WebLaunchParams
import unnamed.ClickUtils

/**
 * 地图弹框
 *
 */
@NBSInstrumented
class McDialog : DialogFragment() {
    /**
     * Receives the click context; onMapItemClick also casts it to WebLaunchParams, so it must
     * implement both types or the cast throws ClassCastException.
     */
    private var mapListener: MapDialogClickListener? = null
    private var mRootView: View? = null
    /**
     * Backing list for the adapter; it is cleared in onDismiss.
     */
    private var mMapList: List<McMapEntity>? = null
    private fun initData(view: View) {
        val tvCancel: HwTextView = view.findViewById<HwTextView>(R.id.tv_cancel)!!
        val recyclerView: RecyclerView = view.findViewById<RecyclerView>(R.id.rv_map)!!
        recyclerView.layoutManager = LinearLayoutManager(activity)
        val mapAdapter = McMapAdapter(R.layout.mc_item_map, mMapList)
        recyclerView.adapter = mapAdapter
        // The adapter is passed along so onMapItemClick can read the tapped McMapEntity by
        // position.
        mapAdapter.setOnItemClickListener { adapter, itemView, position ->
            onMapItemClick(mapAdapter, this, adapter, itemView, position)
        }
        tvCancel.setOnClickListener { cancelDialog(this, it) }
    }

    override fun onStart() {
        // Runs before super.onStart, so the window attributes are set before the dialog is shown.
        modifyDialogStyle()
        super.onStart()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Called again here because rotation swaps the display width and height that
        // modifyDialogStyle reads.
        modifyDialogStyle()
        super.onConfigurationChanged(newConfig)
    }

    /**
     * 根据屏幕尺寸修改Dialog的宽度及gravity属性
     */
    private fun modifyDialogStyle() {
        val params = dialog?.window?.attributes
        val wm = dialog?.window?.windowManager
        val point = Point()
        if (wm != null) {
            val display = wm.defaultDisplay
            display?.getSize(point)
        }
        // The shorter side keeps the dialog portrait-wide in both orientations; a 2340x1080
        // landscape display gives a width of 1080. If no window manager is found, the point stays
        // 0,0 and the width becomes 0.
        params?.width = min(point.x, point.y)
        params?.gravity = Gravity.BOTTOM
        dialog?.window?.attributes = params
    }

    /**
     * 显示设置
     *
     * @param mList dialog展示内容
     * @return McDialog
     */
    fun newInstance(
        mList: List<McMapEntity>,
        mapDialogClickListener: MapDialogClickListener
    ): McDialog {
        val mapDialogFragment = McDialog()
        mapListener = mapDialogClickListener
        mMapList = mList
        return mapDialogFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.MyCommonDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Reuses the inflated view across view recreation instead of inflating it again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.mc_dialog_map, container, false)
        }
        if (dialog != null) {
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            if (dialog!!.window != null) {
                // A ColorDrawable(0) makes the window background fully transparent, so only the
                // layout's own shape shows.
                dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
            }
        }
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData(view)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Drops the references when the dialog closes; a later click would then find no listener
        // and launch nothing.
        if (mMapList != null) {
            mMapList = null
        }
        mapListener = null
        super.onDismiss(dialog)
    }

    companion object {
        /**
         * 地图item单击
         *
         * @param mapAdapter Adapter
         * @param dialog dialogFragment
         * @param adapter MapAdapter
         * @param view 点击的View
         * @param position item位置
         */
        private fun onMapItemClick(
            mapAdapter: McMapAdapter,
            dialog: McDialog,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // Taps that come too fast, or land on a position with no entity, are ignored without
            // dismissing.
            val map = mapAdapter.getItem(position) as McMapEntity?
            if (ClickUtils.isFastClick(view) || map == null) {
                return
            }
            val listener = dialog.mapListener
            listener?.let {
                val packageName = map.packageName
                var url: Uri? = null
                val launchParams = listener as WebLaunchParams
                val context = launchParams.context
                val startX = launchParams.startX
                val startY = launchParams.startY
                var label = launchParams.label
                try {
                    // Blank labels become empty; full-width brackets become ASCII, so 店（东） becomes
                    // 店(东) before it is URI-encoded.
                    label = if (MapStringUtils.isBlank(label)) {
                        ""
                    } else {
                        // 转英文括号降级处理
                        label.replace("（", "(").replace("）", ")")
                    }
                    // With valid coordinates, the startX/startY pair passes through gcj02ToWgs84,
                    // and its wgLat/wgLon fill the geo URI as latitude,longitude.
                    if (MapStringUtils.isValidCoordinate(startX, startY)) {
                        val gps = McPositionUtil.gcj02ToWgs84(startX, startY)
                        val wgLat = gps.wgLat
                        val wgLon = gps.wgLon
                        McCardLogger.logWithArgs("jumpMap_location_enterMap",
                            "latitude:" + wgLat + ",longitude:" + wgLon + ",address:" +
                                    label)
                        // A non-blank label is appended as an encoded q= search term next to the
                        // point.
                        if (!MapStringUtils.isBlank(label)) {
                            url = Uri.parse(
                                String.format(
                                    "geo:%1\$f,%2\$f?q=%3\$s",
                                    wgLat,
                                    wgLon,
                                    Uri.encode(label)
                                )
                            )
                        } else {
                            url = Uri.parse(
                                String.format(
                                    "geo:%1\$f,%2\$f",
                                    wgLat,
                                    wgLon
                                )
                            )
                        }
                    } else if (!MapStringUtils.isBlank(label)) {
                        // Without usable coordinates, only the label is searched, with 0,0 as the
                        // point; if the label is also blank, url stays null and no app is
                        // launched.
                        url = Uri.parse(
                            String.format(
                                "geo:0,0?q=%1\$s",
                                Uri.encode(label)
                            )
                        )
                    }
                    if (null != url) {
                        val locationIntent = Intent(Intent.ACTION_VIEW, url)
                        // Setting the package limits the intent to the chosen map app; if that app
                        // is missing, startActivity throws ActivityNotFoundException, which is
                        // caught below.
                        if (!MapStringUtils.isBlank(packageName)) {
                            locationIntent.setPackage(packageName)
                            // 腾讯地图特殊处理
                            if ("com.tencent.map" == packageName) {
                                // For this package only, the app starts in a fresh task, replacing
                                // any existing one.
                                locationIntent.flags =
                                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            }
                        }
                        context.startActivity(locationIntent)
                    }
                } catch (e: ActivityNotFoundException) {
                    //本地没安装此地图
                    McCardLogger.logSerializableValue(e)
                    // The fallback gets the raw startX/startY and the normalized label, not the
                    // converted coordinates.
                    BaiduMapLauncher.openBaiduMap(startX, startY, context, label)
                }
            }
            // Reached after every non-ignored tap, including when the listener is null or no URI
            // was built.
            dialog.dismissAllowingStateLoss()
        }

        private fun cancelDialog(dialog: McDialog, view: View) {
            val mapListener = dialog.mapListener
            // Dismissing allows state loss, so cancelling after onSaveInstanceState does not
            // throw.
            dialog.dismissAllowingStateLoss()
        }
    }
}
