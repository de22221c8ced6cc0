/*
 * Builds a new community from a name, an optional description, members picked from contacts and an
 * optional cropped avatar, then submits it. The contact list loads on the main thread after
 * onCreate returns, and typing in the search box swaps the shown list for search hits. Checked
 * flags on the shared PhoneNumber objects, together with listContactSelected, hold the selection,
 * and liveChooseContact pushes each change to the selected strip and the Done button. Submitting
 * uploads the avatar first if there is one, then creates the community, opens it, posts a sticky
 * refresh event and closes this screen. The avatar comes from the gallery (request 1030) or the
 * camera (1029), then goes through the crop screen (1018), and file paths pass between these steps
 * through shared preferences.
 */
package com.jalrolix.mocha.module.community.activity

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.StringUtils
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity
import com.jalrolix.mocha.activity.CropImageActivity
import com.jalrolix.mocha.activity.ImageBrowserActivity
import com.jalrolix.mocha.app.ApplicationController
import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.app.databinding.ActivityCreateCommunityBinding
import com.jalrolix.mocha.common.api.base.ApiCallbackProgressV2
import com.jalrolix.mocha.common.api.base.ApiCallbackV2
import com.jalrolix.mocha.common.utils.image.ImageBusinessLoader
import com.jalrolix.mocha.database.model.ItemContextMenu
import com.jalrolix.mocha.database.model.PhoneNumber
import com.jalrolix.mocha.helper.Config
import com.jalrolix.mocha.helper.FileHelper
import com.jalrolix.mocha.helper.KeyboardUtils
import com.jalrolix.mocha.helper.MessageHelper
import com.jalrolix.mocha.helper.PermissionHelper
import com.jalrolix.mocha.helper.PopupHelper
import com.jalrolix.mocha.helper.TextHelper
import com.jalrolix.mocha.helper.httprequest.ContactRequestHelper
import com.jalrolix.mocha.helper.images.ImageHelper
import com.jalrolix.mocha.helper.images.ImageInfo
import com.jalrolix.mocha.listeners.ClickListener
import com.jalrolix.mocha.module.community.adapter.ChooseContactAdapter
import com.jalrolix.mocha.module.community.adapter.ListContactAdapter
import com.jalrolix.mocha.module.community.event.RefreshListCommunityEvent
import com.jalrolix.mocha.module.community.listener.OnChooseContactListener
import com.jalrolix.mocha.module.community.model.CommunityModel
import com.jalrolix.mocha.module.community.model.FileModel
import com.jalrolix.mocha.module.community.model.UserModel
import com.jalrolix.mocha.module.community.model.response.UploadFileResponse
import com.jalrolix.mocha.module.community.utils.CommunityApi
import com.jalrolix.mocha.module.community.utils.CommunityUtil
import com.jalrolix.mocha.module.keeng.widget.DividerItemDecoration
import com.jalrolix.mocha.module.search.model.ResultSearchContact
import com.jalrolix.mocha.module.search.utils.SearchUtils
import com.jalrolix.mocha.ui.dialog.PermissionDialog
import com.jalrolix.mocha.util.Utilities
import com.jalrolix.mocha.v5.dialog.DialogConfirm
import com.jalrolix.mocha.v5.home.base.BaseDialogFragment
import com.jalrolix.mocha.v5.utils.ToastUtils

import java.io.File
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

import org.greenrobot.eventbus.EventBus

/**
 * Both adapters report taps back here through OnChooseContactListener, so every change to the
 * selection goes through onChooseContact or onRemoveSelectedContact.
 */
class CreateCommunityActivity : BaseSlidingFragmentActivity(), OnChooseContactListener {

    /**
     * Inflated on first access, which is the setContentView call in onCreate, so every later use
     * sees the same view tree.
     */
    val binding: ActivityCreateCommunityBinding by lazy {
        ActivityCreateCommunityBinding.inflate(layoutInflater)
    }

    /**
     * Vertical list that shows either the full contact list or the current search hits, whichever
     * updateAdapterContact last passed in.
     */
    private val listContactAdapter: ListContactAdapter by lazy {
        ListContactAdapter(ApplicationController.self())
    }
    /**
     * Horizontal strip of the contacts chosen so far, fed by the liveChooseContact observer.
     */
    private val chooseContactAdapter: ChooseContactAdapter by lazy {
        ChooseContactAdapter()
    }


    private val horizontalLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    }

    private val verticalLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(this)
    }


    /**
     * Members to submit. It holds the same PhoneNumber objects that appear in listContact or
     * listSearchContact, so an object's isChecked flag and its presence here are meant to change
     * together.
     */
    private val listContactSelected: ArrayList<PhoneNumber> by lazy { ArrayList() }
    /**
     * Filtered, name-sorted contacts without the user's own number, filled once by
     * getListPhoneNumberReeng.
     */
    private val listContact: ArrayList<PhoneNumber> by lazy { ArrayList() }
    /**
     * Hits for the current search. They are cleared at the start of each search and may include
     * numbers fetched from the server that are not in listContact.
     */
    private val listSearchContact: ArrayList<PhoneNumber> by lazy { ArrayList() }
    /**
     * Generation counter. Each search and each clearing of the box increments it, and queued
     * search work drops its result if the value changed meanwhile. Example: typing "ab" captures
     * 1, and clearing the box before the posted block runs makes it 2, so that block returns
     * without touching the list.
     */
    private var searchVersion: Int = 0

    /**
     * The same listContactSelected instance is assigned each time. Setting value on the main
     * thread still notifies the observer, which is what refreshes the strip and Done.
     */
    private val liveChooseContact: MutableLiveData<ArrayList<PhoneNumber>> by lazy {
        MutableLiveData()
    }

    /**
     * The user's own number, skipped when building listContact so the user cannot add themselves.
     */
    private var myNumber: String? = ""
    /**
     * Path of the cropped avatar. It is set only by a successful crop result, and empty means
     * clickCreateCommunity skips the upload.
     */
    private var avatarLocal: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // initView runs before initListener, so the observer and adapters exist before any click
        // or text change can reach them.
        initView()
        initListener()
    }

    fun initView() {
        myNumber = ApplicationController.self().reengAccountBusiness.jidNumber
        // Done is enabled only while at least one member is selected. The selected strip and its
        // count are hidden when the list is empty.
        liveChooseContact.observe(this) {
            enableButtonDone(CollectionUtils.isNotEmpty(it))
            chooseContactAdapter.updateItems(it)
            if (CollectionUtils.isNotEmpty(it)) {
                binding.layoutContactSelected.visibility = View.VISIBLE
                binding.tvCount.text = getString(R.string.text_count_contact, it.size)
            } else {
                binding.layoutContactSelected.visibility = View.GONE
            }
        }

        // Touching either list hides the soft keyboard opened by the search box.
        KeyboardUtils.hideKeyboardWhenTouch(binding.rcvContact, this)
        KeyboardUtils.hideKeyboardWhenTouch(binding.rcvContactSelected, this)
        binding.rcvContact.apply {
            // Nested scrolling is off so the list scrolls with its container rather than on its
            // own.
            isNestedScrollingEnabled = false
            adapter = listContactAdapter
            layoutManager = verticalLayoutManager
            addItemDecoration(DividerItemDecoration(this@CreateCommunityActivity, R.drawable.divider_default))
        }

        binding.rcvContactSelected.apply {
            isNestedScrollingEnabled = false
            adapter = chooseContactAdapter
            layoutManager = horizontalLayoutManager
            addItemDecoration(DividerItemDecoration(this@CreateCommunityActivity, R.drawable.divider_horizonal))
        }

        listContactAdapter.setListener(this)
        chooseContactAdapter.setListener(this)
        // The actual loading is posted to the main looper, so it runs after onCreate finishes and
        // the views are attached.
        getListPhoneNumberReeng()

    }

    fun initListener() {
        binding.tvCancel.setOnClickListener {
            finish()
        }

        binding.tvDone.setOnClickListener {
            clickCreateCommunity()
        }

        binding?.tvChooseAvatar?.setOnClickListener {
            showPopupUploadImage()
        }

        binding?.edtSearch?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // The text is trimmed first, so spaces alone count as empty. Clearing the box
                // increments searchVersion so pending search results are dropped, then shows the
                // full list again.
                override fun afterTextChanged(s: Editable?) {
                    val searchString = s.toString().trim()
                    if (StringUtils.isEmpty(searchString)) {
                        searchVersion++
                        updateAdapterContact(listContact)
                    } else {
                        getListSearchContact(searchString)
                    }
                }
            })
        }
    }

    /**
     * The item's current isChecked value is passed as the old state, and updateStatePhoneNumber
     * sets the flag to its opposite. A null item yields an empty number that matches no contact.
     */
    override fun onChooseContact(phoneNumber: PhoneNumber?) {
        val checked = phoneNumber?.isChecked ?: false
        val msisdn = phoneNumber?.jidNumber ?: ""
        updateStatePhoneNumber(checked, msisdn)
    }

    /**
     * The contact is removed from the selection first, then updateStatePhoneNumber is called with
     * checked = true so the flag is cleared. Its own removal step then finds nothing left to
     * remove.
     */
    override fun onRemoveSelectedContact(phoneNumber: PhoneNumber?) {
        val msisdn = phoneNumber?.jidNumber
        removeContactSelected(msisdn)
        updateStatePhoneNumber(true, msisdn!!)
    }

    /**
     * Name and at least one member are required, while description and avatar are optional. Done
     * is disabled before any request to stop a second submit. It is re-enabled by the create
     * call's onComplete, by the upload-failure dialog, or when the upload fails offline.
     */
    private fun clickCreateCommunity(){
        if(StringUtils.isEmpty(binding.edtName?.text.toString())){
            ToastUtils.showToast(this, getString(R.string.invalide_name))
            return
        }
        if(CollectionUtils.isEmpty(listContactSelected)){
            ToastUtils.showToast(this, getString(R.string.invalide_member))
            return
        }
        // Done is disabled before either request starts, whether the avatar upload or the create
        // call.
        enableButtonDone(false)
        // Without an avatar, the create call shows its own loading view. With one,
        // requestUploadImage shows loading and then creates the community with the uploaded link.
        if(StringUtils.isEmpty(avatarLocal)){
            requestCreateCommunity(isShowLoading = true)
        } else {
            requestUploadImage()
        }
    }

    /**
     * avatarLink stays null when there is no avatar or the user chose to continue without one. The
     * upload path passes false for isShowLoading, so the loading view stays hidden during the
     * create call that follows an upload.
     */
    private fun requestCreateCommunity(avatarLink: String? = null, isShowLoading: Boolean = false){
        val name = binding.edtName.text.toString()
        val desc = binding.edtDesc.text.toString()
        val listMember = arrayListOf<UserModel>()
        val avatarBusiness = ApplicationController.self().avatarBusiness
        // Each selected contact becomes a member with its display name, last avatar change value
        // and jid number as the username. The order follows listContactSelected, which is the
        // order in which the contacts were picked.
        listContactSelected.forEach {
            val user = UserModel().apply {
                this.name = it.name
                this.lavatar = it.lastChangeAvatar
                this.username = it.jidNumber
            }
            listMember.add(user)
        }



        // The description is sent as typed and may be an empty string.
        val community = CommunityModel().apply {
            this.name = name
            this.desc = desc
            this.avatar = avatarLink
            this.listMember = listMember
        }

        if (isShowLoading) {
            binding.loadingView.visibility = View.VISIBLE
        }

        CommunityApi.getInstance().createCommunity(community, object : ApiCallbackV2<CommunityModel> {
            override fun onSuccess(msg: String?, result: CommunityModel?) {
                // A successful call with no model only shows the server message. Done comes back
                // through onComplete.
                if (result == null) {
                    ToastUtils.showToast(this@CreateCommunityActivity, msg)
                } else {
                    // join is set to 1 on the returned model before it is passed to
                    // CommunityActivity under the "DATA" key.
                    result.join = 1
                    val intent = Intent(this@CreateCommunityActivity, CommunityActivity::class.java).apply {
                        putExtra("DATA", result)
                    }
                    startActivity(intent)
                    // A sticky post means a community list screen that registers after this one
                    // finishes still receives the refresh.
                    EventBus.getDefault().postSticky(RefreshListCommunityEvent())
                    // This screen finishes after launching the new one, so Back from the community
                    // screen does not return here.
                    finish()
                }
            }

            override fun onError(s: String?) {
                // The error text from the server is ignored, and a generic server-error message is
                // shown instead.
                ToastUtils.showToast(ApplicationController.self(), R.string.e500_internal_server_error)
            }

            // This is the only place Done is enabled again after the create call, on both success
            // and error.
            override fun onComplete() {
                binding.loadingView.visibility = View.GONE
                enableButtonDone(true)
            }
        })
    }

    private fun requestUploadImage(){
        binding.loadingView.visibility = View.VISIBLE
        // The local cropped file is uploaded. Only a response with isSuccess true leads to
        // creation, and any other response opens the retry dialog.
        CommunityUtil.uploadFileApi.uploadFile(
            avatarLocal,
            "1",
            object : ApiCallbackProgressV2<UploadFileResponse?> {
                override fun onSuccess(msg: String?, result: UploadFileResponse?) {
                    binding.loadingView.visibility = View.GONE
                    if (result?.isSuccess == true) {
                        val fileModel: FileModel? = result.data
                        requestCreateCommunity(fileModel?.link, false)
                    } else {
                        showDialogFailUploadImage()
                    }
                }

                // Upload progress is ignored, and only the loading view signals that work is going
                // on.
                override fun onProgress(progress: Float) {}
                // When online, a failure offers retry or continue without an avatar. Offline, a
                // toast is shown and Done is enabled again.
                override fun onError(message: String?) {
                    when {
                        NetworkUtils.isConnected() -> {
                            showDialogFailUploadImage()
                        }
                        else -> {
                            ToastUtils.showToast(ApplicationController.self(), R.string.e604_error_connect_server)
                            enableButtonDone(true)
                        }
                    }
                    // The loading view is hidden in both branches, including after the dialog has
                    // already hidden it.
                    binding.loadingView.visibility = View.GONE
                }
                // Empty, so Done and the loading view are handled entirely by onSuccess and
                // onError.
                override fun onComplete() {}
            })
    }

    /**
     * Done is enabled while the dialog is up, and each button disables it again before starting
     * its request. The dialog can't be cancelled by Back or by touching outside, so the user must
     * pick one of its two buttons.
     */
    private fun showDialogFailUploadImage(){
        enableButtonDone(true)
        binding.loadingView.visibility = View.GONE
        val title =  ""
        val desc = getString(R.string.desc_upload_avatar_fail)
        val button1 = R.string.continue_without_upload
        val button2 = R.string.retry_upload

        val dialog = DialogConfirm.newInstance(title, desc, 0,
            button1, button2,
            ContextCompat.getColor(ApplicationController.self(), R.color.v5_main_color))
        dialog.setSelectListener(object : BaseDialogFragment.DialogListener {
            // The right button uploads the same avatarLocal file again.
            override fun dialogRightClick(value: Int) {
                enableButtonDone(false)
                requestUploadImage()
            }

            // The left button creates the community with no avatar link and shows its own loading
            // view.
            override fun dialogLeftClick() {
                enableButtonDone(false)
                requestCreateCommunity(isShowLoading = true)
            }
        })
        dialog.isCancelable = false
        dialog.setCancelTouchOutSide(false)
        dialog.show(supportFragmentManager, "")
    }


    /**
     * checked is the state before the tap. Flags are assigned !checked rather than toggled, so an
     * object that appears in both listContact and listSearchContact ends in the same state after
     * both loops. With an empty search box only listContact is changed. Otherwise the flag is
     * mirrored into listContact, while the selection changes only through the search-hit loop, so
     * contacts fetched from the server can be selected too.
     */
    private fun updateStatePhoneNumber(checked: Boolean, msisdn: String) {
        val valueSearch = binding.edtSearch.text.toString().trim()
        if (valueSearch.isEmpty()) {
            listContact.forEach {
                if (it.jidNumber == msisdn) {
                    it.isChecked = !checked
                    if(checked){
                        removeContactSelected(msisdn)
                    } else {
                        listContactSelected.add(it)
                    }
                }
            }
            // The full list is re-submitted so the adapter redraws the changed check mark.
            updateAdapterContact(listContact)
        } else {
            listContact.forEach {
                if (it.jidNumber == msisdn) {
                    it.isChecked = !checked
                }
            }

            listSearchContact.forEach {
                if (it.jidNumber == msisdn) {
                    it.isChecked = !checked
                    if(checked){
                        removeContactSelected(msisdn)
                    } else {
                        listContactSelected.add(it)
                    }
                }
            }
            // While searching, the visible list stays the search hits instead of jumping back to
            // all contacts.
            updateAdapterContact(listSearchContact)
        }
        liveChooseContact.value = listContactSelected
    }


    /**
     * The loop runs from the end so that removeAt does not shift items that have not been checked
     * yet. Every entry with that number is removed. A null or empty number changes nothing and
     * does not notify the observer.
     */
    private fun removeContactSelected(msisdn: String?) {
        if (!StringUtils.isEmpty(msisdn)) {
            val list = listContactSelected
            for (i in list.size - 1 downTo 0) {
                if (list[i].jidNumber == msisdn) {
                    list.removeAt(i)
                }
            }
            liveChooseContact.value = listContactSelected
        }
    }

    //cập nhật list hiển thị
    private fun updateAdapterContact(listContact: ArrayList<PhoneNumber>) {
        val binding = this.binding
        if (CollectionUtils.isNotEmpty(listContact)) {
            binding.rcvContact.visibility = View.VISIBLE
            binding.tvEmptyList.visibility = View.GONE
            listContactAdapter.updateItems(listContact)
        } else {
            binding.rcvContact.visibility = View.GONE
            binding.tvEmptyList.visibility = View.VISIBLE
        }
    }

     //lấy list danh bạ
    private fun getListPhoneNumberReeng() {
        // The executor thread only posts the work back to the main looper, so the filtering runs
        // on the main thread. shutdown stops new tasks but lets the one already queued run.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            Handler(Looper.getMainLooper()).post {
                val contactBusiness = ApplicationController.self().contactBusiness
                val dataPhoneList: List<PhoneNumber> = contactBusiness.listNumberAlls ?: ArrayList()
                val phoneNumbers = CopyOnWriteArrayList(dataPhoneList)
                // With no contacts at all, the method returns and leaves listContact empty.
                if (CollectionUtils.isEmpty(phoneNumbers)) {
                    return@post
                }
                val listFilter = ArrayList<PhoneNumber>()
                phoneNumbers.forEach {
                    if (it.id == null) return@forEach
                    // Only contacts with an id that are marked isReeng or isViettel are kept.
                    // Their checked and disabled flags are reset because the objects come from the
                    // shared contact list.
                    if(!it.isReeng && !it.isViettel) return@forEach
                    it.isChecked = false
                    it.isDisable = false
                    listFilter.add(it)
                }

                val listSort = contactBusiness.sortNumberByName(listFilter)
                listSort.forEach {
                    if (it.id == null) return@forEach
                    //check disable number của mình
                    if (it.jidNumber == myNumber) {
                        return@forEach
                    }
                    listContact.add(it)
                }

                // If the user typed before loading finished, the pending text is searched at once
                // instead of showing the whole list.
                val valueSearch = binding.edtSearch.text.toString()
                if (valueSearch.isEmpty()) {
                    updateAdapterContact(listContact)
                } else {
                    getListSearchContact(valueSearch)
                }
            }
        }
        executor.shutdown()
    }


    private fun getListSearchContact(keySearch: String) {
        // The old hits are cleared, a new generation is taken and listContact is snapshotted, all
        // before the posted work runs.
        listSearchContact.clear()
        val version = ++searchVersion
        val contactsSnapshot = CopyOnWriteArrayList(listContact)
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            Handler(Looper.getMainLooper()).post {
                // A later search or clear has already replaced this one, so its result is dropped.
                if (version != searchVersion) return@post
                val context: Context = ApplicationController.self()
                val result: ResultSearchContact? = SearchUtils.searchMessagesAndContacts(
                    context,
                    keySearch,
                    contactsSnapshot,
                    SearchUtils.getComparatorKeySearchForSearch(),
                    SearchUtils.getComparatorKeySearchForSearch(),
                    SearchUtils.getComparatorMessageForSearch(),
                    SearchUtils.getComparatorContactForSearch()
                )
                if (result != null) {
                    val resultKeySearch: String? = result.keySearch
                    // Local matches are kept only if they are PhoneNumber items with a non-empty
                    // jid number.
                    if (Utilities.notEmpty(result.result)) {
                        result.result.forEach {
                            if (it is PhoneNumber) {
                                if (!StringUtils.isEmpty(it.jidNumber)) {
                                    listSearchContact.add(it)
                                }
                            }
                        }
                        updateAdapterContact(listSearchContact)
                    } else {
                        // With no local match, the key is treated as a possible phone number: it
                        // is converted for search, and every character other than ASCII letters or
                        // digits becomes a space.
                        var phoneNumber = TextHelper.convertUnicodeForSearch(resultKeySearch).toString()
                            .replace("[^\\dA-Za-z]".toRegex(), " ")
                        // resultKeySearch is the one echoed back in the result. It must be
                        // non-null.
                        if (resultKeySearch!!.startsWith("+")) {
                            phoneNumber = "+$phoneNumber"
                        }
                        // The lookup runs only for all-digit text, or for text starting with "+"
                        // that is 10 to 14 characters long. For example, "0981234567" is looked
                        // up, while "abc12" shows the empty list.
                        if (TextUtils.isDigitsOnly(phoneNumber)
                            || (phoneNumber.startsWith("+") && (phoneNumber.length >= 10 && phoneNumber.length <= 14))
                        ) {
                            binding.loadingView.visibility = View.VISIBLE
                            val listInput = ArrayList<String>()
                            listInput.add(phoneNumber)
                            ContactRequestHelper.getInstance(ApplicationController.self())
                                .getInfoContactsFromNumbers(listInput, object : ContactRequestHelper.onResponseInfoContactsListener {
                                    override fun onResponse(responses: ArrayList<PhoneNumber>?) {
                                        // The loading view is hidden before the version check, so
                                        // a stale reply still clears it. The fetched numbers are
                                        // appended to whatever hits the list already holds.
                                        binding.loadingView.visibility = View.GONE
                                        if (version != searchVersion) return
                                        if (!responses.isNullOrEmpty()) {
                                            listSearchContact.addAll(responses)
                                        }
                                        updateAdapterContact(listSearchContact)
                                    }

                                    override fun onError(errorCode: Int) {
                                        binding.loadingView.visibility = View.GONE
                                        if (version != searchVersion) return
                                        updateAdapterContact(listSearchContact)
                                    }
                                })
                        } else {
                            updateAdapterContact(listSearchContact)
                        }
                    }
                }
            }
        }
        executor.shutdown()
    }

    /**
     * The popup offers two entries, 112 opens the gallery and 113 the camera, and any other id is
     * ignored.
     */
    private fun showPopupUploadImage() {
        val menus = ArrayList<ItemContextMenu>()
        menus.add(ItemContextMenu(getString(R.string.select_from_gallery), -1, null, 112))
        menus.add(ItemContextMenu(getString(R.string.capture_image), -1, null, 113))
        PopupHelper.getInstance().showContextMenu(this, null, menus, object : ClickListener.IconListener {
            override fun onIconClickListener(view: View?, entry: Any?, menuId: Int) {
                when (menuId) {
                    112 -> openGallery()
                    113 -> takeCapture()
                    else -> {}
                }
            }
        })
    }

     private fun openGallery() {
         // The browser result returns as request 1030, with a serializable "data" list whose first
         // ImageInfo gives the picked path. Cropping is done afterwards by cropAvatarImage.
         val intent = Intent(applicationContext, ImageBrowserActivity::class.java)
         intent.putExtra("param_action", "action.SIMPLE_PICK")
         intent.putExtra("path_root", "/")
         intent.putExtra("accept_text", resources.getString(R.string.action_done))
         intent.putExtra("show_take_and_gallery", 0)
         intent.putExtra("crop_size", 0)
         startActivityForResult(intent, 1030)
     }

    /**
     * If camera permission was declined, camera is requested with code 14, together with storage
     * when its status is not 1. Otherwise, if storage was declined, it is requested with a guide.
     * Only when neither was declined does the camera open with request 1029.
     */
    private fun takeCapture() {
        val preferences = getSharedPreferences(
            "com.jalrolix.reeng.app",
            Context.MODE_PRIVATE
        )
        if (PermissionHelper.declinedPermission(this, Manifest.permission.CAMERA)) {
            val permissions = ArrayList<String>()
            if (PermissionHelper.checkPermissionStatus(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 1) permissions.add(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            val cameraFirstRequest = (PermissionHelper.checkPermissionStatus(this, Manifest.permission.CAMERA) == 3
                    && preferences != null
                    && preferences.getBoolean(
                "FirstRequest_" + Manifest.permission.CAMERA,
                true
            ))
            permissions.add(Manifest.permission.CAMERA)

            PermissionHelper.requestPermissions(this, permissions.toTypedArray(), 14)
        } else if (PermissionHelper.declinedPermission(
                ApplicationController.self(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            PermissionHelper.requestPermissionWithGuide(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, 14
            )
        } else takePhoto(1029)
    }

    /**
     * When never and showSettingsIntro are both true, it opens this app's system settings page and
     * shows the settings intro dialog. Otherwise it requests the permissions again and stores
     * false under the same FirstRequest_ camera key that takeCapture reads with a default of true.
     */
    private fun takeCaptureCallback(
        showSettingsIntro: Boolean,
        activity: BaseSlidingFragmentActivity,
        permissions: java.util.ArrayList<String>,
        requestCode: Int,
        sPermissions: Array<String>,
        sharedPreferences: SharedPreferences?,
        never: Boolean,
        status: Int
    ) {
        if (never && showSettingsIntro) {
            activity.dismissDialogFragment(PermissionDialog.TAG)
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri: Uri = Uri.fromParts(
                "package",
                activity.packageName, null
            )
            intent.data = uri
            activity.startActivity(intent)
            PermissionHelper.showDialogPermissionSettingIntro(activity, permissions, requestCode)
        } else {
            PermissionHelper.requestPermissions(activity, sPermissions, requestCode)
            sharedPreferences?.edit()?.putBoolean(
                "FirstRequest_" + Manifest.permission.CAMERA,
                false
            )?.apply()
        }
    }

    /**
     * The camera writes the full image to the EXTRA_OUTPUT location and doesn't return the path,
     * so the file path is saved to preferences first, and onActivityResult reads it back. Request
     * 1029 uses the avatar key, and any other code uses the chat image key.
     */
    private fun takePhoto(actionCode: Int) {
        try {
            val preferences =
                getSharedPreferences("com.jalrolix.reeng.app", Context.MODE_PRIVATE)
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

            val photo: File = ImageHelper.getInstance(this).createImageFile(applicationContext)
            if (actionCode == 1029) {
                preferences.edit().putString(
                    "pref_avatar_group_image_path",
                    photo.absolutePath
                ).apply()
            }
            else {
                preferences.edit().putString(
                    "pref_chat_image_path",
                    photo.absolutePath
                ).apply()
            }
            takePictureIntent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                FileHelper.fromFile(ApplicationController.self(), photo)
            )
            // Both flags are set before launch and cleared again on the result paths below.
            setActivityForResult(true)
            setTakePhotoAndCrop(true)
            startActivityForResult(takePictureIntent, actionCode)
        } catch (exception: ActivityNotFoundException) {
            showToast(R.string.permission_activity_notfound)
        } catch (e: Exception) {
            showToast(R.string.prepare_photo_fail)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val preferences = getSharedPreferences("com.jalrolix.reeng.app", Context.MODE_PRIVATE)
        // A cancelled or failed result returns here, before any of the flags below are reset.
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            1029 -> {
                var filePath: String? = preferences.getString(
                    "pref_avatar_group_image_path",
                    ""
                )
                if (filePath == null) filePath = ""
                // A camera result with no stored path clears both flags and shows an error.
                // Otherwise the saved photo goes on to the crop screen.
                if (!TextUtils.isEmpty(filePath)) cropAvatarImage(filePath) else {
                    setActivityForResult(false)
                    setTakePhotoAndCrop(false)
                    showToast(R.string.prepare_photo_fail)
                }
            }
            1030 -> {
                if (data != null) {
                    // Only the first picked image is used.
                    val lists = data.getSerializableExtra("data") as ArrayList<*>?
                    if (lists != null && lists.size > 0) {
                        val imageInfo: ImageInfo = lists[0] as ImageInfo
                        cropAvatarImage(imageInfo.imagePath!!)
                    } else {
                        setActivityForResult(false)
                        setTakePhotoAndCrop(false)
                        showError(R.string.file_not_found_exception, null)
                    }
                }
                // Both flags are reset after a gallery result whether or not cropping was
                // launched.
                setTakePhotoAndCrop(false)
                setActivityForResult(false)
            }
            1018 -> {
                if (data != null) {
                    // The crop output path was saved by cropAvatarImage before launch, because the
                    // crop screen is told not to return data. It becomes avatarLocal and is shown
                    // in the preview.
                    val filePathCrop: String? = preferences.getString(
                        "avatar_group_crop",
                        ""
                    )
                    MessageHelper.getPathOfCompressedFile(filePathCrop, "", "", false)
                    avatarLocal = filePathCrop ?: ""

                    ImageBusinessLoader.loadImage(
                        binding.ivAvatar,
                        avatarLocal, R.drawable.ic_v5_profile_holder)
                }
                // After any successful crop, the file at the stored camera path is deleted, so the
                // original photo does not remain alongside the cropped copy.
                FileHelper.deleteFile(
                    applicationContext, preferences.getString(
                        "pref_avatar_group_image_path",
                        ""
                    )
                )
            }
        }
    }

    private fun cropAvatarImage(inputFilePath: String) {
        val preferences =
            getSharedPreferences("com.jalrolix.reeng.app", Context.MODE_PRIVATE)
        try {
            val timeStamp = System.currentTimeMillis().toString()
            // A timestamped name keeps each crop from overwriting an earlier one in the .cpthumbs
            // folder.
            val photo = File(
                Config.Storage.REENG_STORAGE_FOLDER + "/.cpthumbs",
                "/avatar_group" + timeStamp + ".jpg"
            )
            // The output path is stored before launching, so the 1018 result can find it.
            preferences.edit().putString(
                "avatar_group_crop",
                photo.toString()
            ).apply()
            val intent = Intent(this, CropImageActivity::class.java)
            intent.putExtra("image-path", inputFilePath)
            intent.putExtra("image-output-path", photo.path)
            intent.putExtra("return-data", false)
            // The crop screen gets the input and output paths, return-data false and an oval mask.
            // Its result comes back as request 1018.
            intent.putExtra("MASK_OVAL", true)
            startActivityForResult(
                intent,
                1018
            )
        } catch (e: Exception) {
            showError(R.string.file_not_found_exception, null)
        }
    }

    /**
     * The enabled state and the text color change together, using the main color when enabled and
     * grey when disabled.
     */
    private fun enableButtonDone(enable: Boolean) {
        binding.tvDone.isEnabled = enable
        binding.tvDone.setTextColor(ContextCompat.getColor(ApplicationController.self(), if (enable) R.color.v5_main_color else R.color.grey_5))
    }

}
