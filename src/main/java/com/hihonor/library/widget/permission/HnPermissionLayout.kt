/*
 * A banner view that inflates the top-permissions layout into itself and lists the given title and
 * description pairs, with no divider under the last row. A caller can attach a coroutine Job with
 * setJob. dismiss cancels that job, marks the view dismissed and removes it from its parent.
 */
package com.hihonor.library.widget.permission

import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DividerItemDecoration
import com.hihonor.library.widget.recycleview.DividerItemDecorationWithoutLastItem
import com.dorbebex.research.R
import com.dorbebex.research.library.widget.databinding.ViewTopPermissionsBinding
import kotlinx.coroutines.Job
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.LazyHolder

class HnPermissionLayout(activity: FragmentActivity, permissions: ArrayList<Pair<String, String>>) : FrameLayout(activity) {

    private lateinit var adapter: HnPermissionBannerAdapter

    var dismissed = false

    private var job: Job? = null

    private lateinit var binding: ViewTopPermissionsBinding

    init {
        removeAllViews()
        // With attachToRoot set to true, the inflated layout becomes this FrameLayout's child, and
        // the removeAllViews call just before it leaves it as the only one.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_top_permissions, this, true)
        adapter = HnPermissionBannerAdapter(permissions)
        // 设置 DividerItemDecoration 以最后一项没有分割线
        val itemDecoration = DividerItemDecorationWithoutLastItem(AppContextHolder.getAppContext(), DividerItemDecoration.VERTICAL)
        // If the drawable cannot be loaded, the decoration keeps the drawable it already had.
        ContextCompat.getDrawable(AppContextHolder.getAppContext(), R.drawable.permission_list_divider)?.apply {
            itemDecoration.setDrawable(this)
        }
        binding.rvList.addItemDecoration(itemDecoration)
        binding.rvList.adapter = adapter
        AppLogger.logInfo("HnPermissionLayout", "addView permissions")
    }


    fun dismiss() {
        job?.cancel()
        job = null
        dismissed = true
        val dismissRunnable = Runnable {
            // Once the view is detached, parent is null, so a second dismiss removes nothing.
            parent?.let {
                (it as ViewGroup).removeView(this)
                this.removeAllViews()
            }
        }
        // On the main thread the removal runs at once. On any other thread it is posted to the
        // main handler with zero delay.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            dismissRunnable.run()
        } else {
            LazyHolder.mainHandler.value.postDelayed(dismissRunnable, DEFAULT_ID.toLong())
        }
    }

    /**
     * Only sets the flag. It does not cancel the job or detach the view.
     */
    fun setDissmis(dissmis: Boolean) {
        dismissed = dissmis
    }

    fun setJob(job: Job) {
        this.job = job
    }

    companion object {
        private const val DEFAULT_ID: Int = 0
    }
}
