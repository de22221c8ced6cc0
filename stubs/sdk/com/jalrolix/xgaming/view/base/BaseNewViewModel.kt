// Stand-in for the xgaming SDK's paged view model (the SDK is served by no registry here): the
// screen (navigator) it reports to and its paging state.
package com.jalrolix.xgaming.view.base

import androidx.lifecycle.ViewModel

abstract class BaseNewViewModel<N> : ViewModel() {
    var navigator: N? = null
    var isLoading = false
    var canLoadMore = true
    var currentPage = 0
    var limit = 10
    val TAG: String = javaClass.simpleName

    abstract fun loadData()
}
