package com.valmetro.mediaroom.tvx

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/** Inflates [layout] into a new binding of the type the caller names, not yet attached to this parent. */
fun <T : ViewDataBinding> ViewGroup.bind(@LayoutRes layout: Int): T =
    DataBindingUtil.inflate(LayoutInflater.from(context), layout, this, false)
