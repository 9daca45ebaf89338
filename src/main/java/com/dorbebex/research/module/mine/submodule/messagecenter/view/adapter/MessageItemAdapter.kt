/*
 * Shows paged message-center items in a RecyclerView and handles taps on each row.
 * PagingDataAdapter diffs each new page with COMPARATOR, and onBindViewHolder fills a ViewHolder
 * with the time, title, content, unread badge, type icon and type title, then reports an exposure
 * event. The click handler checks for a network before "h5" links and asks MessageJumper to open
 * the target. On success it clears the badge and marks the message read on an IO coroutine; on
 * failure it shows a toast. A row hides its time when the row above falls in the same minute, and
 * spoken accessibility text is set only if TTS was on when the adapter was built.
 */
package com.dorbebex.research.module.mine.submodule.messagecenter.view.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.net.ConnectivityManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.IntRange
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.hihonor.uikit.hwcardview.widget.HwCardView
import com.hihonor.uikit.hweventbadge.widget.HwEventBadge
import com.dorbebex.research.R
import com.dorbebex.research.module.mine.submodule.messagecenter.bean.MessageJumpBean
import com.dorbebex.research.module.mine.submodule.messagecenter.manager.MessageCenterManager
import com.dorbebex.research.module.mine.submodule.messagecenter.repository.network.response.MessageItemBean
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.DateTimeUtils
import unnamed.MessageJumper
import unnamed.UiFacade
import unnamed.ViewUtils

/**
 * 消息列表适配器
 *
 * 负责消息的UI展示和交互处理
 */
@NBSInstrumented
class MessageItemAdapter(
    val context: Context,
    val tpName: String? = null,
    val fragmentManager: FragmentManager) : PagingDataAdapter<MessageItemBean, MessageItemAdapter.ViewHolder>(COMPARATOR){
    /**
     * COMPARATOR treats two items with the same id as one row, so a changed item is rebound in
     * place rather than removed and re-added; full equality decides whether that rebind is needed.
     */
    companion object {
        private const val TAG = "MessageItemAdapter"
        // DiffUtil 对象比较器
        private val COMPARATOR = object : DiffUtil.ItemCallback<MessageItemBean>() {
            /**
             * 判断两个items是否表示同一对象，如果是true，则表示同一个，如果相同，则刷新，如果不相同，则相当于删除旧的，重新创建显示
             */
            override fun areItemsTheSame(oldItem: MessageItemBean, newItem: MessageItemBean): Boolean = oldItem.id == newItem.id

            /**
             * 判断PagingDataAdapter内的消息数据在某个指定位置itemPosition上的内容是否相同，如果相同，
             * 则不触发UI更改，如果不相同，会执行item的动画，自动调用onBindViewHolder(ViewHolder，int)更新布局数据
             **/
            override fun areContentsTheSame(oldItem: MessageItemBean, newItem: MessageItemBean): Boolean = oldItem == newItem
        }
    }

    /**
     * This is read once at construction, so turning TTS on or off later has no effect on this
     * adapter instance.
     */
    private val isAccessibilityEnabled = UiFacade.isTtsEnabled(context)

    fun onConfigurationChanged() {
        AppLogger.logInfo(TAG, "onConfigurationChanged")
    }

    var isRefresh: Boolean = false

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        NBSActionInstrumentation.setRowTagForList(holder, position)
        // getItem returns null for a placeholder that has not loaded yet, and in that case nothing
        // in the holder is rebound.
        val messageItem = getItem(position)
        messageItem?.let {

            // 上报消息曝光事件
            MessageCenterManager.exposureEventReport(messageItem.id, messageItem.messageType, messageItem.link)

            // 设置每个消息item的时间戳
            if (position > 0 && isInSimilarMinutes(messageItem.timestamp, getItemData(position -1)?.timestamp)) {
                // Times show only on the first row of each run within the same minute: with
                // timestamps 120_000 and 179_999 ms in rows 0 and 1, both fall in minute 2, so row
                // 1 hides its time.
                ViewUtils.hide(holder.tvTime)
            } else if (messageItem.timestamp == 0L || messageItem.timestamp == null) {
                // A missing or zero timestamp hides the label instead of formatting the epoch.
                ViewUtils.hide(holder.tvTime)
            } else {
                ViewUtils.show(holder.tvTime)
                // The non-null assertion holds because the branch above has already caught null.
                holder.tvTime.text = MessageCenterManager.formatTimestamp(messageItem.timestamp!!)
            }

            holder.tvTitle.text = messageItem.title
            holder.tvTips.text = messageItem.content
            // Any isRead value other than 1 shows a count of one, so it is treated as unread.
            holder.badge.setCount(if (messageItem.isRead == 1) 0 else 1)

            // 设置消息类别图标
            setIcon(holder.ivIcon, messageItem)
            // 设置消息类别标题
            setTypeTitle(holder.tvTypeTitle, messageItem)

            AppLogger.logWarn(TAG,"messageType=${messageItem.messageType}, messageSubType=${messageItem.messageSubType}, linkType=${messageItem.linkType}, link=${messageItem.link} position:$position")
            // This bean is built per bind and captured by the click lambda below, so each click
            // uses the values from the latest bind.
            val messageJumpBean = MessageJumpBean(messageItem.id, messageItem.messageType, messageItem.messageSubType, messageItem.linkType, messageItem.link, messageItem.extras)

            // 设置消息item的点击事件
            ViewUtils.setSafeClickListener(holder.clParent) {
                // Only "h5" links need a live network here; every other link type goes straight to
                // the jumper.
                if ("h5" == messageItem.linkType) {
                    // 检查当前是否有可用网络
                    val appContext: Context? = AppContextHolder.get()
                    // With no application context available, the device is treated as offline.
                    val isConnected = if (appContext != null) {
                        val connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        // The device counts as connected when the system reports capabilities for
                        // the active network.
                        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) != null
                    } else {
                        false
                    }
                    if (!isConnected) {
                        AppLogger.logError(TAG, "onClick position=$position. network is not connected!")
                        val text = AppContextHolder.get().getString(R.string.tip_1026_1)
                        // The toast is posted on a Main-dispatcher coroutine, so it shows on the
                        // UI thread.
                        CoroutineScope(Dispatchers.Main).launch {
                            Toast.makeText(AppContextHolder.get(), text, Toast.LENGTH_SHORT).show()
                        }
                        // Returning here skips both the jump and the click event report at the
                        // end.
                        return@setSafeClickListener
                    }
                }
                // A true result means the page was opened; only then is the badge cleared and the
                // message marked read.
                if (MessageJumper.jumpToPage(context, messageJumpBean, false, fragmentManager)) {
                    // The badge is cleared right away on the UI thread, while the read state is
                    // written in the background.
                    holder.badge.setCount(0)
                    CoroutineScope(Dispatchers.IO).launch {
                        MessageCenterManager.markMessageRead(messageItem)
                    }
                } else {
                    val text = AppContextHolder.get().getString(R.string.web_tip_unable_open)
                    CoroutineScope(Dispatchers.Main).launch {
                        Toast.makeText(AppContextHolder.get(), text, Toast.LENGTH_SHORT).show()
                    }
                    AppLogger.logDebug(TAG, "Message Jump Failure! messageId=${messageJumpBean.messageId}, type=${messageJumpBean.messageType}#${messageJumpBean.messageSubType} ,link=${messageJumpBean.link}")
                }
                // This runs after both a successful and a failed jump.
                MessageCenterManager.reportEvent(messageItem.id, "message", messageItem.messageSubType)
            }

            // 设置消息item的无障碍播报
            setTalkBack(holder, messageItem)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_item_msg, parent, false));
    }

    /**
     * 检查头像链接是否有效
     * @param url 头像链接
     * @return 如果URL是有效的HTTP或HTTPS协议，返回true，否则返回false
     */
    private fun checkAvatarIsValid(url: String?): Boolean {
        if (url.isNullOrEmpty()) {
            return false
        }
        val protocolList = listOf("http://", "https://")
        return protocolList.any { protocol ->
            url.startsWith(protocol)
        }
    }

    /**
     * Each view is looked up once per holder; requireViewById throws if layout_item_msg lacks one
     * of these ids.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTime: TextView = itemView.requireViewById(R.id.tv_time)
        val tvTitle: TextView = itemView.requireViewById(R.id.tv_title)
        val tvTips: TextView = itemView.requireViewById(R.id.tv_desc)
        val ivIcon: ImageView = itemView.requireViewById(R.id.iv_icon)
        val viewCard: HwCardView = itemView.requireViewById(R.id.view_card)
        val clParent: ConstraintLayout = itemView.requireViewById(R.id.cl_parent)
        val badge: HwEventBadge = itemView.requireViewById(R.id.badge)
        val tvTypeTitle: TextView = itemView.requireViewById(R.id.tv_type_title)
    }

    /**
     * 判断两个时间戳的时间是否在同一分钟。
     * @param timestamp1 第一个时间戳
     * @param timestamp2 第二个时间戳
     * @return 如果时间一致，返回true，否则返回false
     */
    private fun isInSimilarMinutes(timestamp1: Long?, timestamp2: Long?): Boolean {
        // 检查时间戳是否为NULL或0，如果为null或者0则直接返回false。
        if (DateTimeUtils.isNullOrZero(timestamp1) || DateTimeUtils.isNullOrZero(timestamp2)) {
            // A null or zero timestamp on either side never groups with its neighbour.
            return false
        }
        // 毫秒转换为分钟
        val minute1 = timestamp1!! / (60 * 1000)
        val minute2 = timestamp2!! / (60 * 1000)
        return minute1 == minute2
    }

    /**
     * 判断是否需要隐藏item控件。
     *
     * 根据消息类型、子类型和链接信息判断是否应该隐藏消息详情。
     * 该方法主要用于控制特定类型的消息在UI中的展示隐藏逻辑。
     * @param messageItem 消息项对象，包含消息类型、子类型和链接信息
     * @return 如果需要隐藏消息则返回true，否则返回false
     */
    private fun isNeedHiddenViewDetail(messageItem: MessageItemBean): Boolean {
        val subList = listOf("system_update")
        return messageItem.messageType == "system" && subList.contains(messageItem.messageSubType) || messageItem.run {
            (messageSubType.isEmpty() && link.isNullOrEmpty()) || (messageSubType == "normal" && link.isNullOrEmpty())
        }
    }

    /**
     * 根据条目消息的消息类型设置相应的图标
     * @param icon 显示图标的ImageView控件
     * @param messageItem 消息条目对象，包含消息类型信息
     */
    private fun setIcon(icon: ImageView, messageItem: MessageItemBean) {
        // The icon is made visible on every bind because holders are recycled.
        ViewUtils.show(icon)
        when (messageItem.messageType) {
            "system" -> {
                icon.setImageResource(R.drawable.ic_honor_research_launcher)
                // The system launcher icon clears the tint so its own colours show; the other two
                // types are tinted with uikit palette colours.
                icon.imageTintList = null
            }
            "questionnaire" -> {
                icon.setImageResource(R.drawable.icsvg_public_note_filled_wp)
                icon.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(AppContextHolder.get(), com.hihonor.uikit.hwcommon.R.color.magic_color_6)
                )
            }
            "family" -> {
                icon.setImageResource(R.drawable.ic_msg_item_family_wp)
                icon.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(AppContextHolder.get(), com.hihonor.uikit.hwcommon.R.color.magic_color_9)
                )
            }
        }
    }

    /**
     * 设置消息条目的无障碍回调
     *
     * @param holder 消息条目视图持有者，包含需要设置无障碍属性的视图组件
     * @param item 消息条目数据，包含消息的时间戳、标题和内容等信息
     */
    private fun setTalkBack(holder: ViewHolder, item: MessageItemBean) {
        // This uses the flag cached at construction.
        if (!isAccessibilityEnabled) return
        // A null timestamp gives an empty string, so the delete below removes nothing.
        val time = item.timestamp?.let { MessageCenterManager.formatTimestamp(it) }?:""
        val stringBuilder = StringBuilder().apply {
            append(time)
            append(item.title)
            append(item.content)
        }
        with(UiFacade) {
            applyToView(holder.clParent, true)
            applyTextToView(holder.clParent, stringBuilder.toString())
            // delete changes the builder in place, which is why the parent's full text is read
            // first; for time "10:05", title "A" and content "B", the parent reads "10:05AB" and
            // the card reads "AB".
            applyTextToView(holder.viewCard, stringBuilder.delete(0, time.length).toString())
            applyTextToView(holder.tvTime, time)
            applyTextToView(holder.tvTitle, item.title)
            applyTextToView(holder.tvTips, item.content)
        }   
    }

    /**
     * 设置消息列表条目的标题类型
     *
     * 该方法根据消息的类型设置相应的标题，用于在UI界面上显示不同类型消息的名称
     *
     * @param tvTypeTitle 用于显示标题类型的TextView控件
     * @param messageItem 消息项对象，包含消息的类型信息
     */
    private fun setTypeTitle(tvTypeTitle: TextView, messageItem: MessageItemBean) {
        // Like the icon, the type title is shown again on every bind; each of the three known
        // types maps to its own string resource.
        ViewUtils.show(tvTypeTitle)
        when (messageItem.messageType) {
            "system" -> tvTypeTitle.setText(R.string.honor_research_app_name)
            "questionnaire" -> tvTypeTitle.setText(R.string.questionnaire_notification)
            "family" -> tvTypeTitle.setText(R.string.family_add_member_msg_notice)
        }
    }
    /**
     * 根据位置获取数据元素
     * @param position 位置
     * @return 数据元素，如果不存在则返回null
     */
    fun getItemData(@IntRange(from = 0) position: Int) = getItem(position)
}
