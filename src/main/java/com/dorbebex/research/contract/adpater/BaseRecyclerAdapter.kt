/*
 * Adapts a list to RecyclerView and leaves holder creation and binding to subclasses through
 * onCreateVH and onBindVH. The RecyclerView overrides cast between the shared ViewHolder base and
 * the subclass holder type T. The item count is read from the current list on each call. The two
 * click-listener fields are only stored here; nothing in this class invokes them, so subclasses
 * must call them when binding.
 */
package com.dorbebex.research.contract.adpater

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView适配器基类，ViewHolder的创建与绑定交给子类实现
 */
abstract class BaseRecyclerAdapter<E, T : BaseRecyclerAdapter.ViewHolder> :
    RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder>
{
    var list: List<E>
    var context: Context
    var inflater: LayoutInflater
    /**
     * Either listener may be null when no setter was called, so callers must invoke it with a safe
     * call.
     */
    var mItemClickListener: ((e: E, position: Int) -> Unit?)? = null
    var itemListener: ((e: E) -> Unit?)? = null

    constructor(context: Context, list: List<E>) {
        this.context = context
        this.list = list
        inflater = LayoutInflater.from(context)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // This unchecked cast holds because every holder RecyclerView binds was produced by
        // onCreateVH, which returns T.
        onBindVH(holder as T, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return onCreateVH(parent, viewType) as ViewHolder
    }

    abstract fun onCreateVH(parent: ViewGroup, viewType: Int): T
    abstract fun onBindVH(holder: T, position: Int)

    override fun getItemCount(): Int {
        return list.size
    }

    open fun setItemClickListener(itemClickListener:(e:E,position:Int)->Unit){
        mItemClickListener = itemClickListener
    }

    open fun setOnItemClickListener(listener:(e:E)->Unit){
        itemListener = listener
    }

    abstract class ViewHolder  : RecyclerView.ViewHolder{
        constructor(root: View) : super(root)
    }

}
