/*
 * Lets the user pick phone contacts and invite them to the community passed in the intent.
 * Contacts are loaded once with existing members and admins pre-checked and disabled. The loaded
 * contacts, or the current search matches, fill the vertical list. Every check or uncheck edits
 * the shared listContactSelected and reassigns it to liveChooseContact, whose observer redraws the
 * horizontal selected strip, the count and the add button. The add button sends only the
 * non-disabled selections to inviteToCommunity, and on success it posts a sticky ReloadMemberEvent
 * and closes the screen.
 */
package com.jalrolix.mocha.module.community.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.StringUtils
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity
import com.jalrolix.mocha.app.ApplicationController
import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.app.databinding.ActivityAddMemberCommunityBinding
import com.jalrolix.mocha.common.api.base.ApiCallbackV2
import com.jalrolix.mocha.common.utils.ShareUtils
import com.jalrolix.mocha.database.model.PhoneNumber
import com.jalrolix.mocha.helper.KeyboardUtils
import com.jalrolix.mocha.helper.TextHelper
import com.jalrolix.mocha.helper.httprequest.ContactRequestHelper
import com.jalrolix.mocha.listeners.OnSingleClickListener
import com.jalrolix.mocha.module.community.adapter.AddMemberAdapter
import com.jalrolix.mocha.module.community.adapter.ChooseContactAdapter
import com.jalrolix.mocha.module.community.event.ReloadMemberEvent
import com.jalrolix.mocha.module.community.listener.OnChooseContactListener
import com.jalrolix.mocha.module.community.model.CommunityModel
import com.jalrolix.mocha.module.community.model.UserModel
import com.jalrolix.mocha.module.community.model.response.BaseResponse
import com.jalrolix.mocha.module.community.utils.CommunityApi
import com.jalrolix.mocha.module.keeng.widget.CustomLinearLayoutManager
import com.jalrolix.mocha.module.keeng.widget.DividerItemDecoration
import com.jalrolix.mocha.module.search.utils.SearchUtils
import com.jalrolix.mocha.util.Utilities
import com.jalrolix.mocha.v5.utils.ToastUtils
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import org.greenrobot.eventbus.EventBus

class AddMemberCommunityActivity : BaseSlidingFragmentActivity(), OnChooseContactListener {
    /**
     * Inflated on first access; onCreate touches it first through setContentView, so every later
     * use sees the same views.
     */
    val binding by lazy { ActivityAddMemberCommunityBinding.inflate(layoutInflater) }

    private val mAdapter by lazy { AddMemberAdapter() }
    private val chooseContactAdapter by lazy { ChooseContactAdapter() }
    private val horizontalLayoutManager by lazy { CustomLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) }
    private val verticalLayoutManager by lazy { CustomLinearLayoutManager(this) }

    /**
     * Full filtered contact list, built once by getListPhoneNumberReeng and shown whenever the
     * search field is empty.
     */
    private val listContact by lazy { ArrayList<PhoneNumber>() }
    /**
     * Matches for the current query; internal, so other code in the same module can read it.
     */
    internal val listSearchContact by lazy { ArrayList<PhoneNumber>() }
    /**
     * Current selection, including existing members and admins added during loading, so the strip
     * and count show them too.
     */
    private val listContactSelected by lazy { ArrayList<PhoneNumber>() }
    /**
     * Filled from the account's jidNumber in initView; it excludes the user's own number only for
     * isViettel entries.
     */
    private var myNumber: String? = ""
    /**
     * The same list object is reassigned on each change; LiveData notifies on every setValue, so
     * the observer still runs even though the reference is unchanged.
     */
    private val liveChooseContact by lazy { MutableLiveData<ArrayList<PhoneNumber>>() }

    /**
     * Stays null when the intent has no CommunityModel under "DATA"; loading then treats the
     * member and admin lists as empty.
     */
    var currentCommunity: CommunityModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        intent?.let {
            try {
                // Only a CommunityModel is kept; null or any other type leaves currentCommunity
                // unchanged.
                when (val currentCommunity = it.getSerializableExtra("DATA")) {
                    is CommunityModel -> {
                        this.currentCommunity = currentCommunity
                    }
                }
            } catch (e: Exception) {
                // A failed deserialization is only logged, and the screen carries on with whatever
                // currentCommunity holds.
                Log.e("ParseData", "onCreate: ${e.message}")
            }
        }
        initView()
        initListener()
    }

    private fun initListener() {
        binding.ivClose.setOnClickListener {
            finish()
        }

        binding.tvShareLink.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                ShareUtils.openShareMenu(this@AddMemberCommunityActivity, currentCommunity, false)
            }
        })

        binding.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Trimmed, so input of only spaces counts as empty and restores the full list
                // instead of searching.
                val keySearch = s.toString().trim()
                if (StringUtils.isEmpty(keySearch)) {
                    updateAdapterContact(listContact)
                } else {
                    getListSearchContact(keySearch)
                }
            }
        })

        binding.tvAddMember.setOnClickListener {
            requestAddMember()
        }
    }

    private fun initView() {
        val mAccountBusiness = ApplicationController.self().reengAccountBusiness
        myNumber = mAccountBusiness.jidNumber

        // Bound to this activity's lifecycle; for example, two pre-added members plus one new pick
        // show a count of 3 and enable the add button.
        liveChooseContact.observe(this, Observer {
            chooseContactAdapter.updateItems(it)
            enableButtonAdd(CollectionUtils.isNotEmpty(it))
            if (CollectionUtils.isNotEmpty(it)) {
                binding.layoutContactSelected.visibility = View.VISIBLE
                binding.tvCount.text = getString(R.string.text_count_add_contact, it.size)
            } else {
                binding.layoutContactSelected.visibility = View.GONE
            }
        })

        with(mAdapter) {
            setListener(this@AddMemberCommunityActivity)
        }

        with(chooseContactAdapter) {
            setListener(this@AddMemberCommunityActivity)
        }

        with(binding.rcvContact) {
            isNestedScrollingEnabled = false
            adapter = mAdapter
            layoutManager = verticalLayoutManager
            addItemDecoration(
                DividerItemDecoration(
                    this@AddMemberCommunityActivity,
                    R.drawable.divider_default
                )
            )
        }

        with(binding.rcvContactSelected) {
            isNestedScrollingEnabled = false
            adapter = chooseContactAdapter
            layoutManager = horizontalLayoutManager
            addItemDecoration(
                DividerItemDecoration(
                    this@AddMemberCommunityActivity,
                    R.drawable.divider_horizonal
                )
            )
        }

        // Touching either list hides the soft keyboard.
        KeyboardUtils.hideKeyboardWhenTouch(
            binding.rcvContact, this
        )

        KeyboardUtils.hideKeyboardWhenTouch(
            binding.rcvContactSelected, this
        )

        getListPhoneNumberReeng()
    }

    /**
     * The background thread only posts the real work to the main looper, so the filtering,
     * sorting, list mutation and adapter updates all run on the main thread. shutdown right after
     * execute still lets the queued task run.
     */
    private fun getListPhoneNumberReeng() {
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.post {
                val mContactBusiness = ApplicationController.self().contactBusiness
                // Iterates a snapshot of the contact store; if it is empty, nothing is added and
                // neither the list nor the empty view is updated.
                val listAllNumbers = CopyOnWriteArrayList(mContactBusiness.listNumberAlls)
                if (CollectionUtils.isNotEmpty(listAllNumbers)) {
                    val listMemberAdmin = ArrayList<UserModel>()
                    listMemberAdmin.addAll(currentCommunity?.listMember ?: ArrayList<UserModel>())
                    listMemberAdmin.addAll(currentCommunity?.listAdmin ?: ArrayList<UserModel>())

                    val listStrangerNumber = ArrayList<PhoneNumber>()
                    for (phoneNumber in listAllNumbers) {
                        // Requires a non-null id. An isReeng entry is kept even if it is the
                        // user's own number, because the myNumber check applies only in the
                        // isViettel branch.
                        if (phoneNumber.id != null && (phoneNumber.isReeng
                                    || (phoneNumber.isViettel
                                    && phoneNumber.jidNumber != myNumber))
                        ) {
                            var isContain = false
                            // Matched by jidNumber against the member or admin username. break
                            // stops after the first hit, so one pass adds each phone number object
                            // to the selection at most once.
                            for (member in listMemberAdmin) {
                                if (phoneNumber.jidNumber == member.username) {
                                    isContain = true
                                    listContactSelected.add(phoneNumber)
                                    break
                                }
                            }
                            phoneNumber.isChecked = isContain
                            // Existing members are shown as checked and disabled, and
                            // requestAddMember skips them by this flag.
                            phoneNumber.isDisable = isContain
                            listStrangerNumber.add(phoneNumber)
                        }
                    }
                    val initialNumberList =
                        mContactBusiness.sortNumberByName(listStrangerNumber)
                    listContact.addAll(initialNumberList)
                    // Publishes the pre-selection so the strip shows existing members before any
                    // tap.
                    liveChooseContact.value = listContactSelected

                    // The user may have typed before loading finished, so the current query is
                    // applied again here rather than always showing the full list.
                    val keySearch = binding.edtSearch.text.toString()
                    if (StringUtils.isEmpty(keySearch)) {
                        updateAdapterContact(listContact)
                    } else {
                        getListSearchContact(keySearch)
                    }
                }
            }
        }
        executor.shutdown()
    }

    private fun getListSearchContact(keySearch: String) {
        // Cleared when the posted search runs, and matches are appended on the main thread, so a
        // fresh list is built for each keystroke.
        // Snapshot of listContact, so the search iterates a fixed copy even if listContact changes
        // meanwhile.
        val listAllContacts = CopyOnWriteArrayList(listContact)
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.post {
                listSearchContact.clear()
                // Returns a result object whose keySearch and result list drive the two branches
                // below.
                val result = SearchUtils.searchMessagesAndContacts(
                    ApplicationController.self(),
                    keySearch,
                    listAllContacts,
                    SearchUtils.getComparatorKeySearchForSearch(),
                    SearchUtils.getComparatorKeySearchForSearch(),
                    SearchUtils.getComparatorMessageForSearch(),
                    SearchUtils.getComparatorContactForSearch()
                )
                result?.let {
                    val mKeySearch = it.keySearch
                    if (Utilities.notEmpty(result.result)) {
                        for (any in result.result) {
                            // Only PhoneNumber results with a non-empty jidNumber are kept; other
                            // result types are dropped.
                            if (any is PhoneNumber && !StringUtils.isEmpty(any.jidNumber)) {
                                listSearchContact.add(any)
                            }
                        }
                        updateAdapterContact(listSearchContact)
                    } else {
                        // No local match. For example, "+84 912-345-678" is stripped to
                        // "84912345678", regains its "+" to become "+84912345678" (12 characters,
                        // inside 10..14), and is looked up on the server.
                        var numberSearch = TextHelper.convertUnicodeForSearch(mKeySearch)
                        numberSearch = numberSearch.replace("[^\\dA-Za-z]".toRegex(), "")
                        if (mKeySearch!!.startsWith("+")) {
                            numberSearch = "+$numberSearch"
                        }
                        // && binds tighter than ||. A string of plain digits of any length
                        // qualifies, and the 10..14 length limit applies only to the "+" form.
                        // Anything else, such as "abc", shows the still-empty search list.
                        if (!(TextUtils.isDigitsOnly(numberSearch) || numberSearch.startsWith("+") && numberSearch.length in 10..14)) {
                            updateAdapterContact(listSearchContact)
                        } else {
                            binding.loadingView.loadBegin()
                            val listNumberSearch = ArrayList<String>()
                            listNumberSearch.add(numberSearch)
                            // The server reply goes to InfoContactsListener, which receives this
                            // activity.
                            ContactRequestHelper.getInstance(ApplicationController.self())
                                .getInfoContactsFromNumbers(
                                    listNumberSearch,
                                    InfoContactsListener(this)
                                )
                        }
                    }
                }
            }

        }
        executor.shutdown()
    }

    /**
     * noContact hides the tvContact header. On an empty list the adapter is not updated, so it
     * keeps its old items while hidden behind tvEmptyList.
     */
    internal fun updateAdapterContact(
        listContact: ArrayList<PhoneNumber>,
        noContact: Boolean = false
    ) {
        with(binding) {
            tvContact.visibility = if (noContact) View.GONE else View.VISIBLE
            if (CollectionUtils.isNotEmpty(listContact)) {
                rcvContact.visibility = View.VISIBLE
                tvEmptyList.visibility = View.GONE
                mAdapter.updateItems(listContact)
            } else {
                rcvContact.visibility = View.GONE
                tvEmptyList.visibility = View.VISIBLE
            }
        }
    }

    /**
     * isChecked is the item's state before the tap, and each match is set to its opposite. Setting
     * the value rather than toggling it means an object found in both lists ends in the same state
     * after both loops.
     */
    private fun updateStatePhoneNumber(isChecked: Boolean, msisdn: String) {
        if (binding.edtSearch.text.toString().trim().isEmpty()) {
            for (phoneNumber in listContact) {
                if (phoneNumber.jidNumber == msisdn) {
                    phoneNumber.isChecked = !isChecked
                    if (isChecked) {
                        removeContactSelected(msisdn = msisdn)
                    } else {
                        listContactSelected.add(phoneNumber)
                    }
                }
            }
            updateAdapterContact(listContact)
        }
        // update list search
        else {
            for (phoneNumber in listContact) {
                if (phoneNumber.jidNumber == msisdn) {
                    phoneNumber.isChecked = !isChecked
                }
            }
            for (phoneNumber in listSearchContact) {
                if (phoneNumber.jidNumber == msisdn) {
                    phoneNumber.isChecked = !isChecked
                    if (isChecked) {
                        removeContactSelected(msisdn = msisdn)
                    } else {
                        listContactSelected.add(phoneNumber)
                    }
                }
            }
            updateAdapterContact(listSearchContact)
        }
        // Republishes the selection so the strip, count and add button follow the change.
        liveChooseContact.value = listContactSelected
    }

    /**
     * Removes every selected entry with this jidNumber. A null or empty value changes nothing.
     */
    private fun removeContactSelected(msisdn: String?) {
        if (!StringUtils.isEmpty(msisdn)) {
            var index = listContactSelected.size - 1
            // Walks backwards so removeAt does not shift the indices still to be visited.
            while (index >= 0) {
                val mNumber: PhoneNumber = listContactSelected[index]
                if (mNumber.jidNumber == msisdn) {
                    listContactSelected.removeAt(index)
                }
                index--
            }
            liveChooseContact.value = listContactSelected
        }
    }

    /**
     * The color follows the enabled state: the main color when enabled, grey otherwise.
     */
    private fun enableButtonAdd(isEnable: Boolean = false) {
        with(binding.tvAddMember) {
            isEnabled = isEnable
            setBackgroundColorRound(
                ContextCompat.getColor(
                    this@AddMemberCommunityActivity,
                    if (isEnable) R.color.v5_main_color else R.color.color_C4C4C4
                )
            )
        }
    }

    private fun requestAddMember() {
        // Every entry of listContactSelected becomes a UserModel, except the disabled ones
        // pre-added during loading for existing members or admins.
        val listUserAdd = ArrayList<UserModel>()
        // Copies name, lastChangeAvatar and jidNumber into the fields the invite request sends.
        listContactSelected.filterNot { it.isDisable }.forEach {
            val model = UserModel()
            model.name = it.name
            model.lavatar = it.lastChangeAvatar
            model.username = it.jidNumber
            listUserAdd.add(model)
        }
        // The loading view is ended in onComplete, not in onSuccess or onError.
        binding.loadingView.loadBegin()
        val communityApi = CommunityApi.getInstance()
        communityApi.inviteToCommunity(
            currentCommunity!!.id,
            listUserAdd,
            object : ApiCallbackV2<BaseResponse> {
                // On error the screen stays open so the user can retry.
                override fun onError(error: String?) {
                    ToastUtils.showToast(
                        ApplicationController.self(),
                        R.string.e500_internal_server_error
                    )
                }

                override fun onSuccess(msg: String?, result: BaseResponse?) {
                    if (result?.isSuccess == true) {
                        // Sticky, so a subscriber that registers after this post still receives
                        // the reload request.
                        EventBus.getDefault().postSticky(ReloadMemberEvent())
                        ToastUtils.showToast(
                            ApplicationController.self(),
                            msg ?: ApplicationController.self().getString(R.string.sc_success)
                        )
                        // The screen closes only when the response reports success; otherwise it
                        // stays open after the toast.
                        finish()
                    } else {
                        ToastUtils.showToast(
                            ApplicationController.self(),
                            msg
                                ?: ApplicationController.self()
                                    .getString(R.string.e601_error_but_undefined)
                        )
                    }
                }

                override fun onComplete() {
                    binding.loadingView.loadFinish()
                }

            })
    }

    override fun onChooseContact(phoneNumber: PhoneNumber?) {
        // Passes the item's current checked flag, which updateStatePhoneNumber inverts. A null
        // item becomes false with an empty number.
        updateStatePhoneNumber(phoneNumber?.isChecked ?: false, phoneNumber?.jidNumber ?: "")
    }

    /**
     * Removes the number from the selection first. updateStatePhoneNumber with true then unchecks
     * it in the lists, and its own removal call finds nothing left to remove.
     */
    override fun onRemoveSelectedContact(phoneNumber: PhoneNumber?) {
        removeContactSelected(phoneNumber?.jidNumber)
        updateStatePhoneNumber(true, phoneNumber?.jidNumber!!)
    }
}
