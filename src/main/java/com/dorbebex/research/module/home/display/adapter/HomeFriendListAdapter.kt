/*
 * Shows a list of friend entries in a RecyclerView and sends a tapped entry to a React Native
 * container page. Rows arrive through ListAdapter.submitList and are diffed with COMPARATOR.
 * onCreateViewHolder inflates home_friend_item, and the typed onBindViewHolder overload fills in
 * the name, the avatar and the abnormal badge, then wires the row's click to onItemClick.
 * onItemClick first checks for an active network. When offline it shows a short toast; when online
 * it builds a route whose pagePath depends on whether the entry is the "add" entry, and navigates.
 */
package com.dorbebex.research.module.home.display.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.google.gson.Gson
import com.hihonor.uikit.hweventbadge.widget.HwEventBadge
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.R
import com.dorbebex.research.module.home.databinding.FragmentHomeTabBinding
import com.dorbebex.research.module.home.display.model.FriendBean
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.LogMessageBuilder
import unnamed.JsonUtil as MoshiUtil
import unnamed.RouteNavigator
import unnamed.Router
import unnamed.getAccountModelUserId
import unnamed.loadImage
import unnamed.loadImageWithOptions

/**
 * Binds FriendBean rows; the base ListAdapter owns the current list, so callers replace rows with
 * submitList and getItem(position) reads from it.
 */
@NBSInstrumented
class HomeFriendListAdapter(
    friendList: List<FriendBean>?
) :
    androidx.recyclerview.widget.ListAdapter<FriendBean, RecyclerView.ViewHolder>(COMPARATOR) {
    /**
     * The holder is typed to FragmentHomeTabBinding, but the bind code reaches views by id through
     * getView and setText rather than through the binding.
     */
    class MyFriendViewHolder(view: View) :
        BaseDataBindingHolder<FragmentHomeTabBinding>(view)

    companion object {
        private const val TAG: String = "MyFriendAdapter"

        /**
         * Both callbacks use FriendBean equality, so a row whose compared fields change is treated
         * by DiffUtil as a removal plus an insertion rather than as a content change; the
         * SuppressLint silences the lint check on this use of equality.
         */
        private val COMPARATOR = @SuppressLint("DiffUtilEquals") object :
            DiffUtil.ItemCallback<FriendBean>() {

            override fun areContentsTheSame(
                oldItem: FriendBean,
                newItem: FriendBean
            ): Boolean =
                oldItem == newItem

            override fun areItemsTheSame(
                oldItem: FriendBean,
                newItem: FriendBean
            ): Boolean =
                oldItem == newItem
        }

        /**
         * 监听点击事件
         */
        private fun onItemClick(
            bean: FriendBean,
            view: View
        ) {
            NBSActionInstrumentation.onClickEventEnter(view)
            // An entry whose name is the literal "add" stands for the add-a-relative tile rather
            // than a real friend.
            if (bean.friendName == "add") {
                val context: Context? = AppContextHolder.get()
                // The network counts as available only when the active network reports
                // capabilities; a missing context also counts as offline, so no navigation
                // happens.
                val networkAvailable = if (context != null) {
                    val manager =
                        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    manager.getNetworkCapabilities(manager.activeNetwork) != null
                } else {
                    false
                }
                if (networkAvailable) {
                    // Routes to the React Native container on the add-relatives screen; the
                    // projectId and the signed-in userId go along as string extras.
                    val extra =
                        RouteNavigator.build("/rn_container_module/rn_container_activity")
                    extra.setString(
                        "pagePath",
                        "rn://heartrate/addRelativesScreen"
                    )
                    extra.setString(
                        "projectId",
                        "00000000000001848551712063885312"
                    )
                    val accountUserId = HnAccountManager.getAccountModelUserId()
                    // A missing account id becomes an empty string, so the userId extra is always
                    // set.
                    val userId = if (accountUserId == null) {
                        ""
                    } else {
                        accountUserId
                    }
                    extra.setString("userId", userId)
                    extra.navigate(null, null)
                } else {
                    // When offline, the message is read at once and the toast is posted on
                    // Dispatchers.Main, so it is shown on the UI thread.
                    val string = AppContextHolder.get().getString(R.string.tip_1026_1)
                    CoroutineScope(Dispatchers.Main).launch {
                        Toast.makeText(AppContextHolder.get(), string, Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                val context: Context? = AppContextHolder.get()
                val networkAvailable = if (context != null) {
                    val manager =
                        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    manager.getNetworkCapabilities(manager.activeNetwork) != null
                } else {
                    false
                }
                if (networkAvailable) {
                    // Extras for the relatives screen: an abnormalDate of 0 is sent as an empty
                    // string, and any other value as its decimal text, e.g. 42 becomes "42";
                    // userId here is the friend's id, not the account's.
                    val myMap = mapOf(
                        "abnormalDate" to
                            if (bean.abnormalDate == 0L) "" else bean.abnormalDate.toString(),
                        "userId" to bean.friendId.toString()
                    )

                    val gson = Gson()
                    // Gson turns the map into JSON object text, which is later nested as a plain
                    // string value inside pageParams.
                    val json = gson.toJson(myMap)
                    AppLogger.logInfo(TAG, "json : $json")
                    val extra =
                        Router.instance().getBuild("/rn_container_module/rn_container_activity")
                    extra.setString("pagePath", "rn://heartrate/myRelativesScreen")
                    extra.setString(
                        "projectId",
                        "00000000000001848551712063885312"
                    )
                    val accountUserId = HnAccountManager.getAccountModelUserId()
                    val userId = if (accountUserId == null) {
                        ""
                    } else {
                        accountUserId
                    }
                    extra.setString("userId", userId)
                    // relativesId carries the friend's id both as its own extra and inside the
                    // extras JSON.
                    extra.setString("relativesId", bean.friendId.toString())
                    // Because extras holds JSON text, Moshi writes it as an escaped string, e.g.
                    // {"fromNative":"home","extras":"{\"abnormalDate\":\"\",\"userId\":\"7\"}"}
                    // for friend 7 with no abnormal date.
                    val pageParamsMap: Map<String, String>? = mapOf(
                        "fromNative" to "home",
                        "extras" to json
                    )
                    // serialize the page parameters as a JSON object of strings
                    val pageParams: String? = if (pageParamsMap == null) {
                        AppLogger.logError("HnJsonUtil", "mapToJson map empty data :$pageParamsMap")
                        null
                    } else {
                        // Moshi needs the Map<String, String> type built explicitly because
                        // generic type arguments are erased at runtime; any encoding exception is
                        // logged and pageParams becomes null.
                        try {
                            val type = Types.newParameterizedType(
                                Map::class.java,
                                String::class.java,
                                String::class.java
                            )
                            val adapter = MoshiUtil.moshi.adapter<Map<String, String>>(type)
                            adapter.toJson(pageParamsMap)
                        } catch (e: Exception) {
                            AppLogger.logError(
                                "HnJsonUtil",
                                LogMessageBuilder.appendMessage(
                                    e,
                                    StringBuilder("mapToJson map:").append(pageParamsMap)
                                        .append(" Exception:")
                                )
                            )
                            null
                        }
                    }
                    extra.setString("pageParams", pageParams)
                    extra.navigate(null, null)
                } else {
                    val string = AppContextHolder.get().getString(R.string.tip_1026_1)
                    CoroutineScope(Dispatchers.Main).launch {
                        Toast.makeText(AppContextHolder.get(), string, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            // Closes the instrumentation bracket opened on entry; no branch above returns early,
            // so every click path reaches this call.
            NBSActionInstrumentation.onClickEventExit()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Tags the row for the instrumentation agent, then casts; the cast holds because
        // onCreateViewHolder only ever creates MyFriendViewHolder.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        onBindViewHolder(holder as MyFriendViewHolder, position)

    }
    fun onBindViewHolder(holder: MyFriendViewHolder, position: Int) {
        val bean = getItem(position)
        // The name is set first, and the add branch then overwrites it with the localized add
        // label.
        holder.setText(R.id.contact_name, bean.friendName)
        val userImageView: ImageView =
            holder.getView(R.id.contact_avatar)
        // A friendAvatar of the literal "add" selects the add tile, which shows the centered add
        // drawable with no remote load.
        if (bean.friendAvatar  == "add") {
            val string = AppContextHolder.get().getString(R.string.home_friend_add)
            holder.setText(R.id.contact_name, string)
            userImageView.setScaleType(ImageView.ScaleType.CENTER)
            loadImage(
                userImageView,
                ContextCompat.getDrawable(
                    AppContextHolder.get(),
                    R.drawable.friend_add
                )
            )
        } else {
            // A null avatar is treated as empty, and an empty one loads the default avatar
            // drawable directly; otherwise the URL is loaded with the default avatar as
            // placeholder and error image.
            var avatar = bean.friendAvatar
            if (avatar == null) {
                avatar = ""
            }
            userImageView.setScaleType(ImageView.ScaleType.FIT_CENTER)
            loadImageWithOptions(userImageView,
                if (avatar.isEmpty()) ContextCompat.getDrawable(
                    AppContextHolder.get(),
                    R.drawable.icsvg_user_default_avatar
                ) else avatar,
                false,
                {
                    placeholder = R.drawable.icsvg_user_default_avatar
                    error = R.drawable.icsvg_user_default_avatar
                }
            )
            holder.setText(R.id.contact_name, bean.friendName)
        }
        // The listener captures this bean, so rebinding a recycled holder replaces it with the new
        // row's bean.
        holder.itemView.setOnClickListener { view -> onItemClick(bean, view) }
        //异常标识
        var badgeImage: HwEventBadge = holder.getView(R.id.eb_image_view)
        // Both branches set a count, so a recycled view never keeps the previous row's badge
        // value: 1 for an abnormal entry, 0 otherwise.
        if (bean.abnormalFlag ) {
            badgeImage.setCount(1)
        } else {
            badgeImage.setCount(0)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyFriendViewHolder {
        // Inflated with attachToRoot false because RecyclerView adds the item view itself.
        val view: View = LayoutInflater.from(parent.context).inflate(
            R.layout.home_friend_item,
            parent,
            false
        )
        return MyFriendViewHolder(view)
    }
}
