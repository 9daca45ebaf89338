/*
 * Binds a RecyclerView list of research projects: each row shows a project's name and description,
 * an icon loaded in the background beside the title, and an action button whose label and click
 * behavior depend on the project id and join state. ListAdapter compares submitted lists with
 * COMPARATOR, and the framework's onBindViewHolder casts the generic holder before the typed
 * overload fills in the row. Click handlers check connectivity with isNetworkConnected and then
 * run navigation or project logic in IO coroutines. When offline they show a toast posted to the
 * main dispatcher instead. The blood pressure rows share one lazily created QuestionnaireState.
 */
package com.dorbebex.research.module.home.display.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import coil.target.Target
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.R
import com.dorbebex.research.module.home.databinding.HomeProjectItemBinding
import com.dorbebex.research.module.home.display.model.ProjectBean
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.AppUtils2
import unnamed.DemoEnvUtil
import unnamed.HealthLogger
import unnamed.ImageRequest
import unnamed.ProjectRepository
import unnamed.QuestionnaireState
import unnamed.ResizeTransformation
import unnamed.Router
import coil.size.Dimension
import coil.size.Size
import unnamed.throttleClick

/**
 * Marks the class for the instrumentation agent whose row-tagging call runs first in
 * onBindViewHolder.
 */
@NBSInstrumented
class ResearchProjectListAdapter(researchListData: List<ProjectBean>?) :
    ListAdapter<ProjectBean, RecyclerView.ViewHolder>(COMPARATOR) {
    /**
     * dataBinding can be null, so every access below uses safe calls and does nothing without a
     * binding.
     */
    class ResearchViewHolder(view: View) :
        BaseDataBindingHolder<HomeProjectItemBinding>(view)

    /**
     * The cast holds because onCreateViewHolder returns only ResearchViewHolder, so every holder
     * RecyclerView passes back is of that type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        NBSActionInstrumentation.setRowTagForList(holder, position)
        onBindViewHolder(holder as ResearchViewHolder, position)
    }

    fun onBindViewHolder(holder: ResearchViewHolder, position: Int) {
        val item = getItem(position)
        holder.dataBinding?.txProjectTitle?.text = item.name
        holder.dataBinding?.txProjectDescribe?.text = item.description
        // A recycled holder may still show the previous item's icon, so it is cleared before the
        // new image arrives.
        holder.dataBinding?.txProjectTitle?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        // Converts 20 in unit 1 through the display metrics and truncates to whole pixels. For
        // example, a scale of 3.0 gives 60, the square size the image is resized to.
        val imageSize = TypedValue.applyDimension(
            1,
            20f,
            AppContextHolder.context.resources.displayMetrics
        ).toInt()
        val imageLoader = AppUtils2.buildService(AppContextHolder.context)
        val requestBuilder = ImageRequest.CacheConfigBuilder(AppContextHolder.context)
        requestBuilder.data = item.image
        requestBuilder.transformations = listOf(ResizeTransformation(
            Size(
                Dimension.Pixels(imageSize),
                Dimension.Pixels(imageSize)
            )
        ))
        // The callback runs after the load finishes, and by then the holder may have been rebound
        // to another row.
        requestBuilder.target = object : Target {
            override fun onSuccess(drawable: Drawable) {
                val boundPosition = holder.adapterPosition
                // Setting the icon is skipped when the holder is detached (NO_POSITION) or now
                // shows a different item, compared with ProjectBean equality, so a late image
                // never lands on the wrong row.
                if (boundPosition == RecyclerView.NO_POSITION || getItem(boundPosition) != item) {
                    return
                }
                // Gives the drawable its intrinsic size as bounds before it is placed at the start
                // of the title.
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight);
                holder.dataBinding?.txProjectTitle?.setCompoundDrawablesWithIntrinsicBounds(
                    drawable,
                    null,
                    null,
                    null
                );
            }

            // A failed load leaves the title without an icon, because the icon was already cleared
            // during binding.
            override fun onError(drawable: Drawable?) {
            }

            override fun onStart(drawable: Drawable?) {
            }

        }
        // With no placeholder, error or fallback drawable, nothing shows beside the title unless
        // the load succeeds.
        requestBuilder.placeholder = null
        requestBuilder.error = null
        requestBuilder.fallback = null
        imageLoader.enqueue(requestBuilder.build())
        // Only these two projectIds set a label and click handler on btnAdd; any other id gets the
        // layout's label back and no click handler.
        when (item.projectId) {
            // Heart rate project
            "00000000000001848551712063885312" -> {

                // Only joinState 1 shows the detail label. Any other value shows the join label,
                // yet both branches open the same heart rate page.
                if(item.joinState == 1) {
                    holder.dataBinding?.btnAdd?.text =
                        AppContextHolder.context.getString(R.string.detail_btn)
                    holder.dataBinding?.btnAdd?.throttleClick(500L) {
                        // goToHeartRateDetail launches its own IO coroutine for navigation. This
                        // outer launch only moves the connectivity check off the click thread.
                        CoroutineScope(Dispatchers.IO).launch {
                            goToHeartRateDetail(item)
                        }

                    }
                } else {
                    holder.dataBinding?.btnAdd?.text =
                        AppContextHolder.context.getString(R.string.add_project_btn_v1)
                    holder.dataBinding?.btnAdd?.throttleClick(500L) {
                        CoroutineScope(Dispatchers.IO).launch {
                            goToHeartRateDetail(item)
                        }

                    }
                }
            }

            // BP project
            "00000000000001891426508183048192" -> {
               // Joined blood pressure rows open the project detail. Not-joined rows further down
               // run the join flow instead.
               if(item.joinState == 1) {
                   holder.dataBinding?.btnAdd?.text =
                       AppContextHolder.context.getString(R.string.detail_btn)
                   holder.dataBinding?.btnAdd?.throttleClick(500L) {
                       AppLogger.logInfo(TAG, "onClickBpProjectDetail is join")
                       val bpProjectLogic = mHomeBpProjectLogic
                       val projectId = item.projectId
                       // Demo builds take the demo variant of each action. In both build kinds the
                       // action runs only while a network is available.
                       if (DemoEnvUtil.isDemoVersion()) {
                           if (isNetworkConnected()) {
                               CoroutineScope(Dispatchers.IO).launch {
                                   bpProjectLogic.toDemoProjectDetail(projectId)
                               }
                           } else {
                               // The toast is posted through the main dispatcher, so it works from
                               // whatever thread the throttled click runs on.
                               AppContextHolder.context.getString(R.string.hn_network_disconnect_and_check)
                                   .showToastInMainThread()
                           }
                       } else {
                           if (isNetworkConnected()) {
                               CoroutineScope(Dispatchers.IO).launch {
                                   bpProjectLogic.toProjectDetail(projectId)
                               }
                           } else {
                               AppContextHolder.context.getString(R.string.hn_network_disconnect_and_check)
                                   .showToastInMainThread()
                           }
                       }

                   }
               } else {
                   holder.dataBinding?.btnAdd?.text =
                       AppContextHolder.context.getString(R.string.add_project_btn_v1)
                   // Demo builds replace the join label with the detail label, although the click
                   // still calls the demo join action.
                   if(DemoEnvUtil.isDemoVersion()) {
                       holder.dataBinding?.btnAdd?.text = AppContextHolder.context.getString(R.string.detail_btn)
                   }
                   holder.dataBinding?.btnAdd?.throttleClick(500L) {
                       AppLogger.logInfo(TAG, "onClickBpProjectDetail is  not join")
                       val bpProjectLogic = mHomeBpProjectLogic
                       val projectId = item.projectId
                       if (DemoEnvUtil.isDemoVersion()) {
                           if (isNetworkConnected()) {
                               CoroutineScope(Dispatchers.IO).launch {
                                   bpProjectLogic.toDemoProjectJoin(projectId)
                               }
                           } else {
                               AppContextHolder.context.getString(R.string.hn_network_disconnect_and_check)
                                   .showToastInMainThread()
                           }
                       } else {
                           if (isNetworkConnected()) {
                               CoroutineScope(Dispatchers.IO).launch {
                                   bpProjectLogic.toProjectJoin(projectId)
                               }
                           } else {
                               AppContextHolder.context.getString(R.string.hn_network_disconnect_and_check)
                                   .showToastInMainThread()
                           }
                       }

                   }
               }
            }

            else -> {
                holder.dataBinding?.btnAdd?.text =
                    AppContextHolder.context.getString(R.string.add_project_btn_v1)
                // Removes any OnClickListener the recycled holder kept from an earlier row, so
                // this row's button does nothing when tapped.
                holder.dataBinding?.btnAdd?.setOnClickListener(null)
            }
        }

    }

    /**
     * The layout is inflated without attaching it to parent, because RecyclerView attaches the row
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResearchViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.home_project_item, parent, false)
        return ResearchViewHolder(view)
    }



    /**
     * Builds a route to the container activity with the chart page path, the project id and the
     * user id as extras. The user id falls back to an empty string when none is available.
     */
    internal fun goToHeartRateDetail(item: ProjectBean) {
        if (isNetworkConnected()) {
            CoroutineScope(Dispatchers.IO).launch {
                val postcard = Router.instance.build("/rn_container_module/rn_container_activity")
                postcard.extras.putString("pagePath", "rn://heartrate/heartrateChartsScreen")
                postcard.extras.putString("projectId", item.projectId)
                postcard.extras.putString(
                    "userId",
                    HealthLogger.getAccountModelUserId(HnAccountManager) ?: ""
                )
                // The two null arguments are passed straight to the router's navigate call.
                postcard.navigate(null, null)
            }
        }else{
            AppContextHolder.context.getString(R.string.hn_network_disconnect_and_check)
                .showToastInMainThread()
        }
    }

    // A network counts as connected when the active one reports capabilities
    private fun isNetworkConnected(context: Context? = AppContextHolder.context): Boolean {
        // A missing context counts as offline, so every caller shows the disconnect toast instead
        // of navigating.
        if (context == null) {
            return false
        }
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.getNetworkCapabilities(manager.activeNetwork) != null
    }

    /**
     * Lets code on any thread show a string as a short toast. Each call launches a new
     * main-dispatcher coroutine.
     */
    private fun String.showToastInMainThread() {
        val message = this
        CoroutineScope(Dispatchers.Main).launch {
            Toast.makeText(AppContextHolder.context, message, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        /**
         * Both checks use ProjectBean equality, so an item whose fields change, for example
         * joinState going from 0 to 1, counts as a different item. The list then gets a removal
         * plus an insertion rather than an in-place update.
         */
        private val COMPARATOR = object : DiffUtil.ItemCallback<ProjectBean>() {
            override fun areItemsTheSame(oldItem: ProjectBean, newItem: ProjectBean): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: ProjectBean, newItem: ProjectBean): Boolean {
                return oldItem == newItem
            }
        }
        private const val TAG = "ResearchProjectListAdapter"
    }
    private val mProjectRepository by lazy {
        ProjectRepository()
    }

    /**
     * Created on the first blood pressure click, then reused by every row's handlers for the
     * adapter's lifetime.
     */
    private val mHomeBpProjectLogic: QuestionnaireState by lazy {
        QuestionnaireState()
    }
}
