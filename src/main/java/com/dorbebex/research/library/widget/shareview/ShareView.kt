/*
 * A FrameLayout that inflates view_share and shows share channels in a horizontal RecyclerView,
 * filled either from a caller's list through setChannelItems or from the built-in default list
 * through initShareAdapter. Channel rows carry integer ids, and click handlers built from the
 * adapter and this view receive the row clicks. dispatchShare maps each id to a ShareHelper call,
 * using a file path that a ShareAction such as BitmapShareAction or ViewShareAction produces. The
 * list's start and end margins are read once after inflation and applied again on every measure,
 * with LayoutOffsets values added.
 */
package com.dorbebex.research.library.widget.shareview

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.MarginLayoutParamsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorbebex.research.R
import com.dorbebex.research.library.widget.databinding.ViewShareBinding
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.ChannelSuccessAction
import unnamed.ChannelSuccessCallback
import unnamed.ChannelSuccessLambda
import unnamed.LayoutOffsets
import unnamed.NotificationChannelInfo
import unnamed.ShareHelper
import unnamed.ShareItemClickHandler
import unnamed.ShareItemClickListener
import unnamed.StringTable
import unnamed.ViewUtils

class ShareView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(
    context, attrs, defStyleAttr
) {
    lateinit var mBinding: ViewShareBinding
    @JvmField
    var marginStart: Int? = null
    @JvmField
    var marginEnd: Int? = null

    @JvmField
    var shareListener: OnShareListener? = null
    @JvmField
    var shareAction: ShareAction? = null

    /**
     * This order is required because readMargins reads mBinding, a lateinit that only
     * inflateLayout assigns.
     */
    init {
        inflateLayout()
        readMargins()
    }

    fun readMargins() {
        mBinding.root.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        // The margins are cached at their inflated values, so onMeasure adds offsets to these base
        // values and not to margins it already changed.
        var start = 0
        // Each margin falls back to 0 when the list's layout params are not MarginLayoutParams.
        if (mBinding.shareIconRv.layoutParams is MarginLayoutParams) {
            start =
                MarginLayoutParamsCompat.getMarginStart(mBinding.shareIconRv.layoutParams as MarginLayoutParams)
        }
        marginStart = start
        var end = 0
        if (mBinding.shareIconRv.layoutParams is MarginLayoutParams) {
            end =
                MarginLayoutParamsCompat.getMarginEnd(mBinding.shareIconRv.layoutParams as MarginLayoutParams)
        }
        marginEnd = end
    }

    fun setChannelItems(channelItemList: MutableList<NotificationChannelInfo>) {

        mBinding.shareIconRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val mAdapter = ShareChannelAdapter(channelItemList)

        // This path attaches ShareItemClickHandler, while initShareAdapter attaches
        // ShareItemClickListener. Either call replaces the existing layout manager and adapter.
        mAdapter.setOnItemClickListener(ShareItemClickHandler(mAdapter, this))
        mBinding.shareIconRv.adapter = mAdapter
    }

    fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.view_share, this)
        mBinding = ViewShareBinding.bind(this)
    }

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun initShareAdapter(shareView: ShareView) {
            // The list comes from getDefaultShareChannelItemList, so only ids 4, 6, 3 and 99
            // appear, in that order.
            val channelList = shareView.getDefaultShareChannelItemList()
            shareView.mBinding.shareIconRv.layoutManager =
                LinearLayoutManager(shareView.context, LinearLayoutManager.HORIZONTAL, false)
            val mAdapter = ShareChannelAdapter(channelList)
            mAdapter.setOnItemClickListener(ShareItemClickListener(mAdapter, shareView))
            shareView.mBinding.shareIconRv.adapter = mAdapter
        }

        @JvmStatic
        fun dispatchShare(shareView: ShareView, action: Int, activity: Activity, filePath: String?, onComplete: ((Int) -> Unit)?) {
            when (action) {
                1 -> {
                    AppLogger.logInfo("ShareView", "share image to wechat")
                    // For delegated channels, onComplete and the action id are wrapped in a
                    // ChannelSuccess object handed to the delegate, instead of being called here.
                    val mOnCompleted = ChannelSuccessLambda(action, onComplete)
                    // The boolean picks between the two targets of the same helper: true for ids 1
                    // and 4, false for ids 2 and 5.
                    ShareHelper.webShareDelegate.shareImage(activity, filePath, true, mOnCompleted)
                }
                2 -> {
                    AppLogger.logInfo("ShareView", "share image to wechat moment")
                    val mOnCompleted = ChannelSuccessLambda(action, onComplete)
                    ShareHelper.webShareDelegate.shareImage(
                        activity, filePath, false, mOnCompleted
                    )
                }
                3 -> {
                    AppLogger.logInfo("ShareView", "save image to local")
                    ShareHelper.insertImageToGallery(activity, filePath)
                    // onComplete runs straight after insertImageToGallery returns.
                    onComplete?.invoke(action) ?: Unit
                }
                4 -> {
                    AppLogger.logInfo("ShareView", "share image to QQ")
                    val mOnCompleted = ChannelSuccessAction(action, onComplete)
                    ShareHelper.fileProviderHelper.shareImage(activity, filePath, true, mOnCompleted)
                }
                5 -> {
                    AppLogger.logInfo("ShareView", "share image to QQ ZONE")
                    val mOnCompleted = ChannelSuccessCallback(action, onComplete)
                    ShareHelper.fileProviderHelper.shareImage(activity, filePath, false, mOnCompleted)
                }
                6 -> {
                    AppLogger.logInfo("ShareView", "share image to weibo")
                    val mOnCompleted = ChannelSuccessLambda(action, onComplete)
                    ShareHelper.shareToWeibo(activity, filePath, callback = mOnCompleted)
                }
                99 -> {
                    AppLogger.logInfo("ShareView", "click more")
                    // Here onComplete runs only when shareImageFile returns true.
                    if (ShareHelper.shareImageFile(activity, filePath)) {
                        onComplete?.invoke(action) ?: Unit
                    }
                }
            }
        }
    }

    // Channel ids match the cases handled in dispatchShare
    fun getDefaultShareChannelItemList(): MutableList<NotificationChannelInfo> {
        // Each call builds new drawables and strings from the application context, not from this
        // view's context.
        val channelItemList = mutableListOf<NotificationChannelInfo>()

        channelItemList.add(
            NotificationChannelInfo(
                ContextCompat.getDrawable(AppContextHolder.context(), R.drawable.ic_share_qq),
                "QQ", 4
            )
        )

        channelItemList.add(
            NotificationChannelInfo(
                ContextCompat.getDrawable(AppContextHolder.context(), R.drawable.ic_share_weibo),
                StringTable.getResourceString(R.string.share_channel_weibo),
                6
            )
        )

        channelItemList.add(
            NotificationChannelInfo(
                ContextCompat.getDrawable(AppContextHolder.context(), R.drawable.ic_share_local),
                StringTable.getResourceString(R.string.share_channel_local_r),
                3
            )
        )

        channelItemList.add(
            NotificationChannelInfo(
                ContextCompat.getDrawable(AppContextHolder.context(), R.drawable.ic_share_more),
                StringTable.getResourceString(R.string.share_channel_more),
                99
            )
        )
        return channelItemList
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Null offsets count as 0, and others are converted with toInt. For example, a start
        // offset of 24 and an inflated start margin of 16 give the list a start margin of 40.
        var paddingStart = 0
        val paddingLeft = LayoutOffsets.startOffset(this)
        if (paddingLeft != null) {
            paddingStart = paddingLeft.toInt()
        }
        var paddingEnd = 0
        val paddingRight = LayoutOffsets.endOffset(this)
        if (paddingRight != null) {
            paddingEnd = paddingRight.toInt()
        }
        // Margins are set from the cached base values before super.onMeasure, so this pass already
        // uses them and repeated measures do not accumulate.
        ViewUtils.applyMargins(mBinding.shareIconRv, paddingStart + (marginStart ?: 0), paddingEnd + (marginEnd ?: 0))
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setClickListener(onShareListener: OnShareListener) {
        shareListener = onShareListener
    }

    abstract class OnShareListener {
        abstract fun performAction(action: Int)
    }

    /**
     * Implemented in this package by classes that produce an image path and then call
     * dispatchShare with it.
     */
    abstract class ShareAction {
        abstract fun performAction(action: Int)
    }
}
