/*
 * Hosts the community screens in one fragment container. The serializable "DATA" extra picks
 * either a community detail or a post's comment thread, and the activity keeps the shared
 * community WebSocket subscribed to that community's topic. Fragments call back into the activity
 * to start pickers for gallery, camera, contacts, location and files, and the results come back
 * through onActivityResult to whatever FilePickerListener is stored in filePicker. currentFragment
 * tracks the fragment on top of the container and steers permission results and back handling. The
 * socket connection starts on each resume, and the topic subscription follows once the socket
 * reports it is open.
 */
package com.jalrolix.mocha.module.community.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.SharedPreferences
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.NetworkUtils
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity
import com.jalrolix.mocha.activity.ChatActivity
import com.jalrolix.mocha.activity.ChooseContactActivity
import com.jalrolix.mocha.activity.HomeActivity
import com.jalrolix.mocha.activity.ImageBrowserActivity
import com.jalrolix.mocha.activity.ShareLocationActivity
import com.jalrolix.mocha.app.ApplicationController
import com.jalrolix.mocha.app.ImageLocalHolder
import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.business.ContentObserverBusiness
import com.jalrolix.mocha.database.constant.ReengMessageConstant
import com.jalrolix.mocha.database.model.DocumentClass
import com.jalrolix.mocha.helper.BackStackHelper
import com.jalrolix.mocha.helper.FileHelper
import com.jalrolix.mocha.helper.MessageHelper
import com.jalrolix.mocha.helper.NavigateActivityHelper
import com.jalrolix.mocha.helper.PermissionHelper
import com.jalrolix.mocha.helper.UrlConfigHelper
import com.jalrolix.mocha.helper.Version
import com.jalrolix.mocha.helper.images.ImageHelper
import com.jalrolix.mocha.helper.images.ImageInfo
import com.jalrolix.mocha.listeners.FilePickerListener
import com.jalrolix.mocha.module.community.fragment.CommentPostFragment
import com.jalrolix.mocha.module.community.fragment.CommunityDetailFragment
import com.jalrolix.mocha.module.community.fragment.SettingCommunityFragment
import com.jalrolix.mocha.module.community.listener.OnSocketListener
import com.jalrolix.mocha.module.community.model.CommunityModel
import com.jalrolix.mocha.module.community.model.PostModel
import com.jalrolix.mocha.module.community.utils.SocketBusiness
import com.jalrolix.mocha.ui.choosefile.FileChooserDialog
import com.jalrolix.mocha.ui.dialog.PermissionDialog
import com.jalrolix.mocha.ui.tabvideo.listener.OnInternetChangedListener
import com.jalrolix.mocha.util.Log
import java.io.File

class CommunityActivity : BaseSlidingFragmentActivity(), OnSocketListener, OnInternetChangedListener {

    /**
     * Community whose socket topic gets subscribed. It is set from the launching model in onCreate
     * and is not changed by onNewIntent, so the subscribed topic stays the one from launch.
     */
    var communityId: String? = ""
    /**
     * Receiver for the picker results handled in processOnActivityResult, assigned from outside
     * this class. Several result branches dereference it with !!, so it has to be set before those
     * pickers are started.
     */
    var filePicker: FilePickerListener? = null
    /**
     * Private preferences that carry the camera output path from takePhoto to the result handler,
     * plus the first-request flag for the camera permission.
     */
    private val mPref: SharedPreferences by lazy {
        getSharedPreferences(
            "com.jalrolix.reeng.app",
            Context.MODE_PRIVATE
        )
    }
    /**
     * Fragment shown on top of the container. It is set whenever a fragment is added and refreshed
     * by the back-stack listener, and becomes null once the container is empty.
     */
    var currentFragment: Fragment? = null
    /**
     * Stops initSocket from starting a second connection while one is pending; the opened, error
     * and closed socket callbacks clear it.
     */
    private var isConnecting = false
    /**
     * Told through declined() when a permission request is refused or the camera cannot be
     * launched; set via setPermissionResult.
     */
    private var permissionResult: ChatActivity.RequestPermissionResult? = null
    /**
     * Socket endpoint used as the key for every SocketBusiness call and compared against the url
     * passed to onOpenedSocket.
     */
    val domainSocket by lazy {
        UrlConfigHelper.getInstance(ApplicationController.self()).getSocketCommunity()
    }

    /**
     * Result of the multiple-permission request started by dispatchShareImage. A grant of full
     * image access, or of partial user-selected visual access, reopens the image list on the
     * comment fragment. Partial access first marks a recent change in ImageLocalHolder.
     */
    private val requestPermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            Log.d("CommunityActivity", "")
            result.entries.forEach {
                val permissionName = it.key
                val isGranted = it.value
                if (permissionName == Manifest.permission.READ_MEDIA_IMAGES) {
                    if (isGranted) {
                        if (permissionName == Manifest.permission.READ_MEDIA_IMAGES) {
                            if (isGranted) {
                                if (currentFragment is CommentPostFragment) {
                                    (currentFragment as CommentPostFragment).showImages()
                                }
                            }
                        }
                    }
                } else if (permissionName == Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) {
                    if (isGranted) {
                        ImageLocalHolder.getInstance().setRecentChange()
                        if (currentFragment is CommentPostFragment) {
                            (currentFragment as CommentPostFragment).showImages()
                        }
                    }
                }
            }
        }

    /**
     * Chooses the first fragment from the "DATA" extra. If neither a usable community nor a post
     * arrives, it sends the user to the community list instead.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_community)
        // Stays true unless a community detail fragment was actually added or a post model
        // arrived; in that case the activity redirects and finishes before the listeners below are
        // registered.
        var isBackCommunity = true
        if (intent != null) {
            // Unmarshalling a serializable extra can throw. The activity then closes at once,
            // before registering with the socket.
            val dataIntent = try {
                intent.getSerializableExtra("DATA")
            } catch (ex: Exception) {
                ex.printStackTrace()
                finish()
                return
            }

            // Registered before the model check; onDestroy removes it again.
            SocketBusiness.getSocket(domainSocket).addListener(this)

            if (dataIntent is CommunityModel) {
                communityId = dataIntent.id
                // Marks this community as the one open app-wide; goPreviousOrHomeWhenBackPress
                // resets it to "".
                ApplicationController.self().idCurrentCommunity = communityId
                val fragment = CommunityDetailFragment()
                val bundle = Bundle()
                bundle.putSerializable("DATA", dataIntent)
                fragment.arguments = bundle
                try {
                    // The two flags leave the fragment visible and push it onto the back stack, so
                    // pressing back pops it.
                    FragmentUtils.add(
                        supportFragmentManager,
                        fragment,
                        R.id.fragment_container,
                        false,
                        true
                    )
                    // Only reached when the add succeeded, so a failed add still ends in the
                    // redirect to the community list.
                    isBackCommunity = false
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                currentFragment = fragment
            } else if (dataIntent is PostModel) {
                communityId = dataIntent.communityId
                isBackCommunity = false
                val fragment = CommentPostFragment()
                val bundle = Bundle()
                bundle.putSerializable("DATA", dataIntent)
                // Defaults to -1 when the caller passed no position; stored as a serializable Int
                // under "POSITION".
                val position = intent.getIntExtra("POSITION", -1)
                bundle.putSerializable("POSITION", position)
                fragment.arguments = bundle
                try {
                    FragmentUtils.add(
                        supportFragmentManager,
                        fragment,
                        R.id.fragment_container,
                        false,
                        true
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                currentFragment = fragment
            }
        }

        // Neither model type arrived, or the detail fragment could not be added.
        if (isBackCommunity) {
            NavigateActivityHelper.navigateToListCommunity(this)
            finish()
            return
        }

        // Keeps currentFragment pointing at whatever now sits in the container. After the last
        // entry is popped it becomes null, which onBackPressed uses to leave the activity.
        supportFragmentManager.addOnBackStackChangedListener {
            currentFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
            Log.e(
                TAG,
                "onBackStackChanged",
                if (currentFragment != null) currentFragment!!.javaClass.canonicalName else null
            )
        }
        // Subscribes to connectivity changes so onInternetChanged can reconnect the socket;
        // removed in onDestroy.
        ApplicationController.self().listenerUtils.addListener(this)
    }

    /**
     * Pushes the settings screen on top of the current one. currentFragment is only updated when
     * the add succeeds.
     */
    fun addSettingFragment(model: CommunityModel) {
        val fragment = SettingCommunityFragment()
        val bundle = Bundle()
        bundle.putSerializable("DATA", model)
        fragment.arguments = bundle
        try {
            FragmentUtils.add(
                supportFragmentManager,
                fragment,
                R.id.fragment_container,
                false,
                true
            )
            currentFragment = fragment
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reconnects or resubscribes every time the activity comes back to the front, since the socket
     * may have closed while it was away.
     */
    override fun onResume() {
        super.onResume()
        initSocket()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Both listeners are removed before super.onDestroy so the shared socket and listener registry
     * do not keep calling into a destroyed activity.
     */
    override fun onDestroy() {
        SocketBusiness.getSocket(domainSocket).removeListener(this)
        ApplicationController.self().listenerUtils.removerListener(this)
        super.onDestroy()
    }

    /**
     * Stacks a new fragment on top of the existing ones instead of replacing them. communityId and
     * the app-wide current community are left as they were.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val dataIntent = try {
            intent.getSerializableExtra("DATA")
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        if (dataIntent is CommunityModel) {
            val fragment = CommunityDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable("DATA", dataIntent)
            fragment.arguments = bundle
            try {
                // Uses the three-argument add, without the visibility and back-stack flags that
                // the other adds pass.
                FragmentUtils.add(supportFragmentManager, fragment, R.id.fragment_container)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            currentFragment = fragment
        }else if (dataIntent is PostModel){
            val fragment = CommentPostFragment()

            val bundle = Bundle()
            bundle.putSerializable("DATA", dataIntent)
            bundle.putSerializable("POSITION", intent.getIntExtra("POSITION", -1))
            // Also forwards the optional "community" extra, which the launch path in onCreate does
            // not pass.
            bundle.putSerializable("community", intent.getSerializableExtra("community"))
            fragment.arguments = bundle
            try {
                FragmentUtils.add(
                    supportFragmentManager,
                    fragment,
                    R.id.fragment_container,
                    false,
                    true
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            currentFragment = fragment
        }
    }

    fun setPermissionResult(permissionResult: ChatActivity.RequestPermissionResult?) {
        this.permissionResult = permissionResult
    }

    /**
     * Opens the in-app gallery in multi-pick mode with videos shown and at most 10 items. The
     * selection returns under request 1016 as an ImageInfo list in the "data" extra.
     */
    fun dispatchPickPictureIntent() {
        val intent = Intent(applicationContext, ImageBrowserActivity::class.java)
        intent.putExtra("param_action", "action.MULTIPLE_PICK")
        intent.putExtra("show_take_and_gallery", 0)
        intent.putExtra("show_all_video", true)
        intent.putExtra("max_images", 10)
        setActivityForResult(true)
        startActivityForResult(intent, 1016)
    }

    /**
     * Has three outcomes. If the camera is declined, camera access is requested, together with
     * storage when needed. If only storage is declined, a guided storage request is shown.
     * Otherwise the capture starts at once. actionCode only picks the permission request code
     * here: 1029 gives 14, and any other value gives 4.
     */
    fun dispatchTakePhotoIntent(actionCode: Int) {
        // 1029 is the group avatar capture, which uses its own permission request code
       val REQUEST_CODE = if (actionCode == 1029) {
            14
        } else {
            4
        }

        if (PermissionHelper.declinedPermission(this, Manifest.permission.CAMERA)) {
            val permissions = java.util.ArrayList<String>()
            // Storage is requested together with the camera whenever checkPermissionStatus does
            // not report it as 1.
            if (PermissionHelper.checkPermissionStatus(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 1) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            if (PermissionHelper.checkPermissionStatus(this, Manifest.permission.CAMERA) == 3
                && mPref != null && mPref.getBoolean("FirstRequest_" + Manifest.permission.CAMERA, true)) {
            }
            // The camera is always part of this request, so it asks for either one or two
            // permissions.
            permissions.add(Manifest.permission.CAMERA)
            PermissionHelper.requestPermissions(
                this, permissions.toTypedArray(), REQUEST_CODE
            )
        } else if (PermissionHelper.declinedPermission(
                ApplicationController.self(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            PermissionHelper.requestPermissionWithGuide(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                REQUEST_CODE
            )
        } else {
            takePhoto(actionCode)
        }
    }

    /**
     * When the user accepts and the first-request flag is set, it dismisses the permission dialog,
     * opens this app's system settings page and shows the settings intro. Otherwise it requests
     * the permissions directly and stores the camera first-request flag as false.
     */
    private fun onCameraPermissionDialogResult(
        isFirstRequest: Boolean,
        permissions: java.util.ArrayList<String>,
        requestCode: Int,
        permissionArray: Array<String>,
        isAccepted: Boolean
    ) {
        if (isAccepted && isFirstRequest) {
            dismissDialogFragment(PermissionDialog.TAG)
            val intent = Intent()
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = Uri.fromParts("package", packageName, null)
            startActivity(intent)
            PermissionHelper.showDialogPermissionSettingIntro(this, permissions, requestCode)
        } else {
            PermissionHelper.requestPermissions(this, permissionArray, requestCode)
            if (mPref != null) {
                mPref.edit().putBoolean("FirstRequest_" + Manifest.permission.CAMERA, false).apply()
            }
        }
    }

    /**
     * Creates the output file and records its path in preferences before launching the camera, so
     * the result handler can find the photo afterwards. The preference key depends on whether
     * actionCode is the group-avatar code 1029. actionCode is also used as the request code. Any
     * failure shows a toast and notifies permissionResult.
     */
    private fun takePhoto(actionCode: Int) {
        try {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val imageFile = ImageHelper.getInstance(this)
                .createImageFile(applicationContext)
            if (actionCode == 1029) {
                mPref.edit().putString("pref_avatar_group_image_path", imageFile.absolutePath).apply()
            } else {
                mPref.edit().putString("pref_chat_image_path", imageFile.absolutePath).apply()
            }
            intent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                FileHelper.fromFile(ApplicationController.self(), imageFile)
            )
            // Both flags are cleared again at the start of processOnActivityResult, whatever
            // result comes back.
            setActivityForResult(true)
            setTakePhotoAndCrop(true)
            startActivityForResult(intent, actionCode)
        } catch (e: ActivityNotFoundException) {
            Log.e(
                TAG,
                "Exception", e
            )
            showToast(R.string.permission_activity_notfound)
            permissionResult?.declined()
        } catch (e: Exception) {
            Log.e(
                TAG,
                "Exception", e
            )
            showToast(R.string.prepare_photo_fail)
            permissionResult?.declined()
        }
    }

    /**
     * Same picker as the no-argument version, but passes the current selection so the picker can
     * show those items as already chosen.
     */
    fun dispatchPickPictureIntent(listSelected: ArrayList<String>?) {
        val intent = Intent(
            applicationContext,
            ImageBrowserActivity::class.java
        )
        intent.putExtra("param_action", "action.MULTIPLE_PICK")
        intent.putExtra("show_take_and_gallery", 0)
        intent.putExtra("show_all_video", true)
        intent.putExtra("max_images", 10)
        intent.putExtra("list_image_selected", listSelected)
        setActivityForResult(true)
        startActivityForResult(intent, 1016)
    }

    /**
     * Opens contact selection in share mode with an empty member list and thread id -1. The chosen
     * contacts return under request 23.
     */
    fun dispatchShareContactIntent() {
        val members: java.util.ArrayList<String>? = java.util.ArrayList()
        val intent =
            Intent(applicationContext, ChooseContactActivity::class.java)
        val bundle = Bundle()
        bundle.putStringArrayList("list_member", members)
        bundle.putInt("action_type", ChooseContactActivity.ACTION_SHARE_CONTACT)
        bundle.putInt("thread_id", -1)
        intent.putExtras(bundle)
        startActivityForResult(intent, 23, true)
    }

    /**
     * Forwards the video's path, a name derived from that path and its duration in seconds.
     * Nothing happens when no filePicker is set.
     */
    fun convertAndSendVideo(imageInfo: ImageInfo) {
        if (filePicker != null) {
            filePicker!!.transferTakenVideo1(
                imageInfo.imagePath,
                FileHelper.getNameFileFromURL(imageInfo.imagePath),
                imageInfo.durationInSecond,
                0
            )
        }
    }

    /**
     * Opens the location screen with input type 1; the address and coordinates return under
     * request 1012.
     */
    fun dispatchShareLocation() {
        val intent = Intent(
            applicationContext,
            ShareLocationActivity::class.java
        )
        intent.putExtra("data_location_input_type", 1)
        startActivityForResult(intent, 1012, true)
    }

    /**
     * Needs storage access before any file can be chosen; if it was declined, a guided request
     * with code 16 is shown instead.
     */
    fun dispatchShareFile() {
        if (PermissionHelper.declinedPermission(
                ApplicationController.self(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            PermissionHelper.requestPermissionWithGuide(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                16
            )
        } else {
            chooseFile()
        }
    }

    /**
     * On KitKat and later it uses the system document picker for any MIME type. Older devices get
     * the in-app chooser, limited to document extensions and to selectable entries. Only the
     * in-app path hands the file to transferFile directly.
     */
    private fun chooseFile() {
        if (Version.hasKitKat()) {
            try {
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                intent.type = "*/*"
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                setActivityForResult(true)
                startActivityForResult(intent, 1022)
            } catch (ex: Exception) {
                Log.e(
                    "ChooseFile",
                    "Exception", ex
                )
                showToast(R.string.e667_device_not_support_function)
            }
        } else {
            val fileChooserDialog =
                FileChooserDialog(this)
            fileChooserDialog.addListener(object : FileChooserDialog.OnFileSelectedListener {
                // Folder selections are ignored; only picked files are handled.
                override fun onFileSelected(dialog: Dialog, folder: File, name: String) {}
                override fun onFileSelected(dialog: Dialog, file: File) {
                    dialog.hide()
                    // The file can be gone between listing and selection, so existence is checked
                    // before anything is transferred.
                    if (file.exists()) {
                        val filePath = file.absolutePath
                        val fileName = FileHelper.getFileNameFromPath(filePath)
                        transferFile(filePath!!, fileName!!)
                    } else {
                        showToast(R.string.e668_file_not_found)
                    }
                }
            })
            // One regex alternative per accepted document extension.
            fileChooserDialog.setFilter(".*doc|.*docx|.*xls|.*xlsx|.*ppt|.*pptx|.*pdf|.*txt")
            fileChooserDialog.setShowOnlySelectable(true)
            fileChooserDialog.show()
        }
    }

    /**
     * The extension decides support. An unsupported type only shows a toast, and a supported file
     * is silently dropped when no filePicker is set.
     */
    private fun transferFile(filePath: String, fileName: String) {
        val fileType = FileHelper.getExtensionFile(filePath)
        if (ReengMessageConstant.FileType.isSupported(fileType)) {
            if (filePicker != null) {
                filePicker!!.transferPickedFile(filePath, fileName, fileType)
            }
        } else {
            showToast(R.string.e666_not_support_function)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        processOnActivityResult(requestCode, resultCode, data)
    }

    /**
     * Clears the picker and capture flags first for every result. A non-OK result does nothing
     * further except reset the observer action for 1002 and close the activity for 1044 or 1045.
     */
    private fun processOnActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        setActivityForResult(false)
        setTakePhotoAndCrop(false)
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == 1002) {
                ContentObserverBusiness.getInstance(this).action = -1
            } else if (requestCode == 1044 || requestCode == 1045) {
                finish()
            }
            return
        }
        when (requestCode) {
            // contacts chosen to share
            23 -> {
                if (data != null) {
                    val bundle = data.getBundleExtra("bundle_contact")
                    if (bundle != null) {
                        val listContact = bundle.getSerializable("share_contact") as java.util.ArrayList<*>?
                        if (listContact != null && listContact.size > 0) {
                            filePicker!!.transferSelectListContact(uncheckedCast(listContact))
                        }
                    }
                }
            }
            // photo taken by the camera
            1014 -> {
                // Path stored by takePhoto before the camera launched; it is empty when nothing
                // was stored.
                val imageLinkOrg =
                    mPref.getString("pref_chat_image_path", "")
                Log.i(TAG, "ACTION_TAKE_PHOTO OK $imageLinkOrg")
                if (!TextUtils.isEmpty(imageLinkOrg)) {
                    // Rescans the file so the new photo shows up in the device gallery.
                    FileHelper.refreshGallery(
                        ApplicationController.self(),
                        imageLinkOrg
                    )
                    if (filePicker != null) {
                        filePicker!!.transferTakenPhoto(imageLinkOrg)
                    }
                } else {
                    showToast(R.string.prepare_photo_fail)
                }
            }
            // media picked from the gallery
            1016 -> {
                if (data != null) {
                    val media: ArrayList<ImageInfo>? = data.getSerializableExtra("data") as ArrayList<ImageInfo>?
                    if (media != null) {
                        filePicker!!.transferPickedMedia(media)
                    }
                }
            }
            1017 -> {
                if (data != null) {
                    val paths = data.getStringArrayListExtra("data")
                    if (paths == null) {
                        showToast(R.string.prepare_photo_fail)
                    }
                }
            }
            // shared location
            1012 -> {
                // A location result must carry data; the address, latitude and longitude strings
                // are passed on unchanged.
                val address = data!!.getStringExtra("data_location_address")
                val lat = data.getStringExtra("data_location_latitude")
                val lng = data.getStringExtra("data_location_longitude")
                // Logs the listener's hash code, or 0 when there is none, to tell which listener
                // got the location.
                Log.i(TAG, "mThreadId transfer Share Location " + if (filePicker != null) filePicker!!.hashCode() else 0)
                filePicker!!.transferShareLocation(address, lat, lng)
            }
            // selected document
            1039 -> {
                if (data != null) {
                    // The cast allows a missing extra, so null can be passed on to the listener.
                    val documentData = data.getSerializableExtra("document_data") as DocumentClass?
                    filePicker!!.transferSelectedDocument(documentData)
                } else {
                    showToast(R.string.e601_error_but_undefined)
                }
            }
            1001 -> {
                if (data != null) {
                    val extras = data.extras
                    extras!!.getInt("action_type", -1)
                }
            }
            1002 -> {
                ContentObserverBusiness.getInstance(this).action = -1
            }
            // Compresses the cropped group avatar stored under "avatar_group_crop". The raw
            // capture saved under the group-avatar key is deleted whether or not data came back.
            1018 -> {
                if (data != null) {
                    MessageHelper.getPathOfCompressedFile(
                        mPref.getString("avatar_group_crop", ""),
                        "",
                        "",
                        false
                    )
                }
                FileHelper.deleteFile(
                    applicationContext,
                    mPref.getString(
                        "pref_avatar_group_image_path", ""
                    )
                )
            }
        }
    }

    // The element type of the shared contact list is the one FilePickerListener expects
    @Suppress("UNCHECKED_CAST")
    private fun <T> uncheckedCast(value: Any): T = value as T

    /**
     * Clears the app-wide current community. If this activity is the last one in the app's stack,
     * it starts HomeActivity in a fresh task so that leaving the community does not leave the app;
     * otherwise it just finishes.
     */
    fun goPreviousOrHomeWhenBackPress() {
        ApplicationController.self().idCurrentCommunity = ""
        if (BackStackHelper.getInstance()
                .checkIsLastInStack(application, CommunityActivity::class.java.name)
        ) {
            val intent = Intent(this, HomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        } else {
            finish()
        }
    }

    /**
     * An open popup on the comment fragment consumes the back press. Otherwise the default
     * handling pops the fragment stack, and the activity is left only when currentFragment has
     * become null.
     */
    override fun onBackPressed() {
        if (currentFragment != null) {
            if (currentFragment is CommentPostFragment) {
                if ((currentFragment as CommentPostFragment).isPopupShowing()) {
                    (currentFragment as CommentPostFragment).dismissPopup()
                    return
                }
            }
        }
        super.onBackPressed()
        try {
            if (currentFragment == null) goPreviousOrHomeWhenBackPress()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When the socket is already connected it only subscribes. Otherwise it starts a connection
     * with the account's jid number and token, and subscription waits for onOpenedSocket.
     */
    fun initSocket() {
        if (isConnecting) return
        if (SocketBusiness.isConnected(domainSocket)) {
            subscribeTopic(communityId)
        } else {
            // Set before connecting so repeated resumes or connectivity events do not start
            // parallel connections.
            isConnecting = true
            SocketBusiness.getSocket(domainSocket).connectWebSocket(
                ApplicationController.self().reengAccountBusiness.jidNumber,
                ApplicationController.self().reengAccountBusiness.token
            )
        }
    }

    /**
     * Builds the topic from the community id, so "42" becomes "/user/community/42". An empty or
     * null id subscribes to nothing, and an already subscribed topic is not subscribed twice.
     */
    fun subscribeTopic(communityId: String?) {
        if (TextUtils.isEmpty(communityId)) {
            return
        }
        val topic = "/user/community/${communityId}"
        if (!SocketBusiness.isSubscribeTopic(domainSocket, topic)) {
            SocketBusiness.getSocket(domainSocket).subscribeTopic(
                topic,
                ApplicationController.self().reengAccountBusiness.jidNumber,
                ApplicationController.self().reengAccountBusiness.token
            )
        }
    }

    /**
     * Callbacks carry the socket url; only an open on this activity's endpoint triggers the
     * subscription.
     */
    override fun onOpenedSocket(url: String) {
        isConnecting = false
        if (domainSocket == url) subscribeTopic(communityId)
    }

    /**
     * Error and close only clear the guard. Reconnecting waits for the next onResume or
     * connectivity change.
     */
    override fun onErrorSocket(url: String, exception: Throwable?) {
        isConnecting = false
    }

    override fun onClosedSocket(url: String) {
        isConnecting = false
    }

    /**
     * Reconnects only when the device is online again and the socket is down; initSocket's guard
     * still stops duplicate attempts.
     */
    override fun onInternetChanged() {
        if (NetworkUtils.isConnected()) {
            if (!SocketBusiness.isConnected(domainSocket)) {
                initSocket()
            }
        }
    }

    /**
     * With media permission already held, it reopens the image list on the comment fragment.
     * Otherwise it asks through requestPermissions, whose callback reopens the list once access is
     * granted.
     */
    fun dispatchShareImage() {
        if (PermissionHelper.onlyCheckPermissionChatMedia(this)) {
            if (currentFragment != null && currentFragment is CommentPostFragment) {
                (currentFragment as CommentPostFragment).showImages()
            }
        } else {
            PermissionHelper.requestPermissionChatMedia(requestPermissions)
        }
    }

    /**
     * Handles results from the PermissionHelper requests. A result that verifyPermissions rejects,
     * for any request code, notifies permissionResult. A granted chat-media request reopens the
     * image list on the comment fragment.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        if (PermissionHelper.verifyPermissions(grantResults)) {
            // 103: chat media permission request
            if (requestCode == 103) {
                if (currentFragment != null && currentFragment is CommentPostFragment) {
                    (currentFragment as CommentPostFragment).showImages()
                }
            }
        } else {
            permissionResult?.declined()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
