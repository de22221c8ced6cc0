/*
 * Searches communities by a typed term as the user types, lists the matches, and opens a community
 * after loading its full details when one is tapped. Each edit stores the trimmed text in
 * keySearch and restarts a 300 ms timer on a main-thread handler. When the timer fires,
 * getListSearch gates the request by event time and requestSearch calls CommunityApi. Results are
 * published through liveData, and its observer alone switches between the list and the empty
 * layout. Responses for a term the user has since changed are discarded, and clearing the field
 * cancels the pending search and shows the empty layout.
 */
package com.jalrolix.mocha.module.community.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.NetworkUtils
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity
import com.jalrolix.mocha.adapter.BaseAdapter
import com.jalrolix.mocha.app.ApplicationController
import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.app.databinding.ActivitySearchCommunityBinding
import com.jalrolix.mocha.common.api.base.ApiCallbackV2
import com.jalrolix.mocha.helper.KeyboardUtils
import com.jalrolix.mocha.helper.NavigateActivityHelper
import com.jalrolix.mocha.module.community.adapter.ListCommunityAdapter
import com.jalrolix.mocha.module.community.listener.ListCommunityAdapterListener
import com.jalrolix.mocha.module.community.model.CommunityModel
import com.jalrolix.mocha.module.community.utils.CommunityApi
import com.jalrolix.mocha.module.keeng.widget.CustomLinearLayoutManager
import com.jalrolix.mocha.module.search.event.KeySearchChangeEvent
import com.jalrolix.mocha.v5.utils.ToastUtils
import java.util.ArrayList

class SearchCommunityActivity : BaseSlidingFragmentActivity(),
    ListCommunityAdapterListener, BaseAdapter.OnLoadMoreListener {
    val binding: ActivitySearchCommunityBinding by lazy {
        ActivitySearchCommunityBinding.inflate(
            layoutInflater
        )
    }

    val listSearch: ArrayList<CommunityModel> by lazy { ArrayList() }
    /**
     * Holds the latest results; the observer treats a null value and an empty list alike.
     */
    val liveData: MutableLiveData<ArrayList<CommunityModel>> by lazy { MutableLiveData() }
    val mAdapter: ListCommunityAdapter by lazy { ListCommunityAdapter(this) }
    val linearLayoutManager: CustomLinearLayoutManager by lazy {
        CustomLinearLayoutManager(this)
    }
    /**
     * Trimmed text of the search field, updated on every change. requestSearch compares its own
     * argument against this field to spot stale answers.
     */
    var keySearch: String = ""
    var oldKeySearch: String = ""
    /**
     * Event time of the last request sent. It starts at 0, so the first event passes the check in
     * getListSearch.
     */
    var currentTimeSearch: Long = 0
    /**
     * Bound to the main looper, so the delayed search runs on the UI thread and can touch views
     * directly.
     */
    private val searchHandler = Handler(Looper.getMainLooper())
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        liveData.observe(this) { list ->
            if (CollectionUtils.isEmpty(list)) {
                binding.tvTitleEmpty.text = getString(R.string.title_search_empty)
                binding.tvDescEmpty.text = getString(R.string.desc_search_community_history)
                binding.rcvSearch.visibility = View.GONE
                binding.layoutEmpty.visibility = View.VISIBLE
            } else {
                binding.rcvSearch.visibility = View.VISIBLE
                binding.layoutEmpty.visibility = View.GONE
                mAdapter.setData(list)
            }
        }
        KeyboardUtils.hideKeyboardWhenTouch(binding.rcvSearch, this)
        binding.rcvSearch.layoutManager = linearLayoutManager
        binding.rcvSearch.adapter = mAdapter
        binding.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Whitespace-only input trims to empty, so it is handled like a cleared field.
                keySearch = if (TextUtils.isEmpty(s)) "" else s.toString().trim()
            }

            override fun afterTextChanged(editable: Editable?) {
                searchHandler.removeCallbacksAndMessages(null)
                if (keySearch.isEmpty()) {
                    binding.ivClear.visibility = View.INVISIBLE
                    binding.layoutEmpty.visibility = View.VISIBLE
                    oldKeySearch = keySearch
                    return
                }
                // Delay the search briefly while the user is typing
                searchHandler.postDelayed({
                    // Each edit cancels the pending runnable and posts a new one, which reads
                    // keySearch when it fires, 300 ms later, not when it was posted.
                    listSearch.clear()
                    binding.ivClear.visibility = View.VISIBLE
                    // oldKeySearch is only ever set to empty, and clearing the field cancels this
                    // runnable, so the check passes whenever it runs.
                    if (!keySearch.contentEquals(oldKeySearch)) {
                        val keySearchChangeEvent = KeySearchChangeEvent()
                        keySearchChangeEvent.keySearch = keySearch
                        getListSearch(keySearchChangeEvent)
                    }
                }, 300)
            }
        })
        binding.ivClear.setOnClickListener {
            // Setting empty text goes through the watcher, which hides this button and shows the
            // empty layout.
            binding.edtSearch.setText("")
        }
        binding.ivBack.setOnClickListener { finish() }
    }

    fun getListSearch(searchEvent: KeySearchChangeEvent) {
        // A request is made only for an event whose time is later than the last one sent; an equal
        // or earlier time is ignored. The term sent is the field keySearch, not
        // searchEvent.keySearch.
        if (searchEvent.currentTime > currentTimeSearch) {
            requestSearch(keySearch)
            currentTimeSearch = searchEvent.currentTime
        }
    }

    private fun requestSearch(keySearch: String) {
        // Hides the empty layout while loading. On error liveData is left untouched, so the views
        // keep their earlier state apart from this hidden layout.
        binding.layoutEmpty.visibility = View.GONE
        binding.loadingView.loadBegin()
        CommunityApi.getInstance()
            .getListSearchCommunity(keySearch, object :
                ApiCallbackV2<ArrayList<CommunityModel>> {
                override fun onError(message: String?) {
                    // The server message is ignored; the toast depends only on whether the device
                    // has a network connection.
                    if (NetworkUtils.isConnected()) {
                        ToastUtils.showToast(
                            ApplicationController.self(),
                            R.string.e601_error_but_undefined
                        )
                    } else {

                        ToastUtils.showToast(
                            ApplicationController.self(),
                            R.string.e604_error_connect_server
                        )
                    }
                }

                override fun onComplete() {
                    binding.loadingView.loadFinish()
                }

                override fun onSuccess(message: String?, result: ArrayList<CommunityModel>?) {
                    // A null result is passed on as well, and the observer shows the empty state
                    // for it. An answer for an earlier term is dropped.
                    if (keySearch != this@SearchCommunityActivity.keySearch) return
                    liveData.value = result
                }
            })
    }

    override fun onClickItem(view: View?, position: Int, model: CommunityModel?) {
        // A null model or a null id both become an empty string, so either case falls into the
        // error toast.
        val id = model?.id ?: ""
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showToast(this, getString(R.string.e500_internal_server_error))
        } else {
            getDetailCommunity(id)
        }

    }

    private fun getDetailCommunity(communityID: String) {
        // The dialog opened here is closed in onComplete.
        showLoadingDialog(null, R.string.waiting)
        CommunityApi.getInstance()
            .getDetailCommunity(communityID, object : ApiCallbackV2<CommunityModel> {
                override fun onSuccess(message: String, result: CommunityModel?) {
                    if (result == null) {
                        ToastUtils.showToast(
                            this@SearchCommunityActivity,
                            getString(R.string.e500_internal_server_error)
                        )
                    } else {
                        // Opens the community with the freshly fetched model rather than the
                        // search item passed to onClickItem.
                        NavigateActivityHelper.navigateToCommunity(
                            this@SearchCommunityActivity,
                            result
                        )

                    }
                }

                override fun onError(message: String) {
                    ToastUtils.showToast(
                        this@SearchCommunityActivity,
                        getString(R.string.e500_internal_server_error)
                    )
                }

                override fun onComplete() {
                    hideLoadingDialog()
                }
            })
    }

    override fun onLoadMore() {
    }
}
