/*
 * Callbacks a list screen implements for load states, load-more, retry and refresh, where both
 * load-more indicator methods default to no-ops.
 */
package com.telsalor.apptool.listener

interface RecyclerNavigator : Listener {
    fun autoOffWipeRefresh()
    fun onLoadedSuccess()
    fun onLoadingData()
    fun onLoadedFailure()
    fun onLoadedNoData()
    fun onLoadedNoNetwork()

    fun onLoadMoreData()

    fun retryLoadData()
    fun showLoadMore() {}
    fun showNoLoadMore() {}
}
