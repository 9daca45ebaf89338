/*
 * Shows a footer row under the message list that follows the paging load state: a waiting button
 * while loading, a tappable button after an error, and a plain button at the end. LoadStateAdapter
 * asks displayLoadStateAsItem whether the row should exist, then creates and binds view holders
 * with the current state. The weak reference to the message adapter is read only to hide the
 * footer while that list is empty.
 */
package com.dorbebex.research.module.mine.submodule.messagecenter.view.adapter

import android.content.Context
import android.net.ConnectivityManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.uikit.hwbutton.widget.HwButton
import com.dorbebex.research.R
import com.dorbebex.research.module.mine.databinding.ItemLoadingStateBinding
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppContext
import unnamed.AppLogger
import unnamed.NetworkErrorToastTask
import unnamed.setOnSafeClickListener

/**
 * retry is handed to each view holder and called only from an error-state tap while a network is
 * active; when it is null, such a tap does nothing.
 */
class LoadMoreItemStateAdapter(
    private val retry: (() -> Unit)? = null,
    private val adapter: WeakReference<MessageItemAdapter>?,
) : LoadStateAdapter<LoadMoreItemStateAdapter.LoadMoreItemStateViewHolder>() {
    companion object {
        private const val TAG = "LoadMoreItemStateAdapter"
    }

    override fun onBindViewHolder(holder: LoadMoreItemStateViewHolder, loadState: LoadState) {
        holder.bind(loadState)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState,
    ): LoadMoreItemStateViewHolder {
        return LoadMoreItemStateViewHolder(parent, retry)
    }

    override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
        // A cleared reference or null adapter gives a null itemCount, which is not 0, so the
        // footer can still show; only an empty list hides it.
        if (adapter?.get()?.itemCount == 0) {
            return false
        } else {
            // NotLoading(true) marks the end of the list and NotLoading(false) stays hidden, so
            // the row appears during a load, after an error, or at the end.
            return loadState is LoadState.Loading || loadState is LoadState.Error || loadState == LoadState.NotLoading(true)
        }
    }

    class LoadMoreItemStateViewHolder(parent: ViewGroup, private val retry: (() -> Unit)? = null) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_loading_state, parent, false)
    ) {
        private val binding = ItemLoadingStateBinding.bind(itemView)
        private val btnLoading: HwButton = binding.btnLoading
        fun bind(loadState: LoadState) {
            when (loadState) {
                is LoadState.Loading -> {
                    AppLogger.log(TAG, "bind Loading")
                    btnLoading.visibility = View.VISIBLE
                    btnLoading.setWaitingEnable(true, AppContext.context.getString(R.string.tip63))
                }

                is LoadState.Error -> {
                    AppLogger.log(TAG, "bind Error")
                    btnLoading.visibility = View.VISIBLE
                    btnLoading.setWaitingEnable(false, null)
                    btnLoading.setOnSafeClickListener {
                        val isNetworkValid =
                            AppContext.context?.let { context ->
                                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                                val network = connectivityManager.activeNetwork
                                val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                                // Any active network with readable capabilities counts as valid;
                                // internet reachability is not checked, and a null context gives
                                // false.
                                networkCapabilities != null
                            } ?: false

                        // 根据网络状态决定是否显示Toast并取消重试
                        if (isNetworkValid) {
                            retry?.invoke()
                        } else {
                            val toastText = AppContext.context.getString(R.string.hn_network_disconnect_and_check)
                            // The toast task runs in a new coroutine on the main dispatcher,
                            // launched from the click handler.
                            CoroutineScope(Dispatchers.Main).launch {
                                NetworkErrorToastTask(toastText, false)()
                            }
                        }
                    }
                }

                is LoadState.NotLoading -> {
                    // Because of displayLoadStateAsItem, this branch is bound only for
                    // NotLoading(true), the end of the list.
                    AppLogger.log(TAG, "bind NotLoading")
                    btnLoading.setWaitingEnable(false, null)
                    btnLoading.visibility = View.VISIBLE
                }

                else -> {
                    // LoadState is sealed with Loading, Error and NotLoading, all handled above,
                    // so this branch is not reached; it hides the button.
                    AppLogger.log(TAG, "bind Else")
                    btnLoading.setWaitingEnable(false, null)
                    btnLoading.visibility = View.GONE
                }
            }
        }
    }
}
