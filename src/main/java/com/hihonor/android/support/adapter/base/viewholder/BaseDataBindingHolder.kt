/*
 * Wraps a list item view in a holder that binds it with DataBindingUtil on construction, exposing
 * the typed binding or null.
 */
package com.hihonor.android.support.adapter.base.viewholder

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * 用于数据绑定列表
 * @property dataBinding 绑定结果，view 无法绑定时为 null
 */
open class BaseDataBindingHolder<BD : ViewDataBinding>(view: View) : BaseViewHolder(view) {

    val dataBinding: BD? = DataBindingUtil.bind(view)
}
