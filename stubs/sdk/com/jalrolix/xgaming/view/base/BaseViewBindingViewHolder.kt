// Stand-in for the xgaming SDK's view-binding list row (the SDK is not served): a RecyclerView
// holder whose item view is its binding's root.
package com.jalrolix.xgaming.view.base

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseViewBindingViewHolder(open val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
