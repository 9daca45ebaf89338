/*
 * Wraps a view binding in a RecyclerView view holder whose item view is the binding's root.
 */
package com.hihonor.mh.arch.core.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BindingHolder<V : ViewBinding>(val view: V) : RecyclerView.ViewHolder(view.root) {

    val viewBinding: V
        get() = view
}
