// Stand-in for the xgaming SDK's list holder base (the SDK is served by no registry here).
package com.jalrolix.xgaming.view.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
