/*
 * Lets a user edit a community's name, description and avatar, starting from the CommunityModel
 * passed in the "DATA" extra. Picking an avatar is a chain of activity results: the gallery (1030)
 * or the camera (1029) leads to a crop step (1018), and the crop's output path becomes
 * avatarLocal. Shared preferences carry file paths between these steps, because the camera and
 * crop write to files instead of returning the image. On Done, a set avatarLocal is uploaded first
 * and the returned link is passed to the edit request; otherwise the edit is sent with the
 * existing avatar. A successful edit posts a sticky UpdateCommunityEvent with the changed model
 * and closes the screen.
 */
package com.jalrolix.mocha.module.community.activity

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import com.blankj.utilcode.util.NetworkUtils
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity
import com.jalrolix.mocha.activity.CropImageActivity
import com.jalrolix.mocha.activity.ImageBrowserActivity
import com.jalrolix.mocha.app.ApplicationController
import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.app.databinding.ActivityEditCommunityBinding
import com.jalrolix.mocha.common.api.base.ApiCallbackProgressV2
import com.jalrolix.mocha.common.api.base.ApiCallbackV2
import com.jalrolix.mocha.common.utils.image.ImageBusinessLoader
import com.jalrolix.mocha.database.model.ItemContextMenu
import com.jalrolix.mocha.helper.Config
import com.jalrolix.mocha.helper.FileHelper
import com.jalrolix.mocha.helper.MessageHelper
import com.jalrolix.mocha.helper.PermissionHelper
import com.jalrolix.mocha.helper.PopupHelper
import com.jalrolix.mocha.helper.images.ImageHelper
import com.jalrolix.mocha.helper.images.ImageInfo
import com.jalrolix.mocha.listeners.ClickListener
import com.jalrolix.mocha.module.community.event.UpdateCommunityEvent
import com.jalrolix.mocha.module.community.model.CommunityModel
import com.jalrolix.mocha.module.community.model.response.BaseResponse
import com.jalrolix.mocha.module.community.model.response.UploadFileResponse
import com.jalrolix.mocha.module.community.utils.CommunityApi
import com.jalrolix.mocha.module.community.utils.CommunityUtil
import com.jalrolix.mocha.v5.dialog.DialogConfirm
import com.jalrolix.mocha.v5.home.base.BaseDialogFragment
import com.jalrolix.mocha.v5.utils.ToastUtils
import androidx.core.content.ContextCompat
import java.io.File
import org.greenrobot.eventbus.EventBus

class EditCommunityActivity : BaseSlidingFragmentActivity() {

    val binding: ActivityEditCommunityBinding by lazy {
        ActivityEditCommunityBinding.inflate(layoutInflater)
    }

    /**
     * Path of the cropped avatar waiting to be uploaded. It is empty until a crop succeeds, and
     * that emptiness decides both whether Done uploads first and whether Done stays enabled while
     * the text is unchanged.
     */
    private var avatarLocal = ""
    /**
     * Model being edited. It stays null if the extra is missing or of another type; then the
     * fields start empty and the edit request gets a null id.
     */
    var currentCommunity: CommunityModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        // Any exception while reading the extra is logged and leaves currentCommunity null, so the
        // screen still opens.
        try {
            val data = intent.getSerializableExtra("DATA")
            if (data is CommunityModel) {
                currentCommunity = data
            }
        } catch (e: Exception) {
            Log.e(TAG, "initView: " + e.message)
        }

        ImageBusinessLoader.loadImage(
            binding.ivAvatar,
            currentCommunity?.avatar,
            R.drawable.ic_v5_profile_holder
        )
        binding.edtName.setText(currentCommunity?.name)
        binding.edtDesc.setText(currentCommunity?.desc)

        binding.tvChooseAvatar.setOnClickListener {
            showPopupUploadImage()
        }

        binding.edtName.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Done is enabled while this text differs from the loaded name, the description
                // differs from the loaded one, or a new avatar was picked.
                enableButtonDone(!currentCommunity?.name.contentEquals(s.toString())
                        || currentCommunity?.desc.orEmpty() != binding.edtDesc.text.toString() || avatarLocal.isNotEmpty())
            }
        })

        binding.edtDesc.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Mirrors the name watcher. For example, with a loaded desc "Beans", typing
                // "Beans!" makes contentEquals false and enables Done. Deleting the "!" again,
                // with the name untouched and no avatar picked, disables Done. A null loaded value
                // never content-equals the typed text, even when that text is empty.
                enableButtonDone(!currentCommunity?.desc.contentEquals(s.toString())
                        || currentCommunity?.name.orEmpty() != binding.edtName.text.toString() || avatarLocal.isNotEmpty())
            }
        })

        binding.tvCancel.setOnClickListener {
            finish()
        }

        // Done starts one of two chains. The upload chain ends by calling requestEditCommunity
        // itself with the uploaded link.
        binding.tvDone.setOnClickListener {
            if (avatarLocal.isNullOrEmpty()) {
                requestEditCommunity()
            } else {
                requestUploadImage()
            }
        }
    }

    /**
     * avatarLink defaults to the current avatar, so an edit without an upload keeps it. Empty name
     * or description are left unchanged on the model but are still sent to the API as typed.
     */
    private fun requestEditCommunity(avatarLink: String? = currentCommunity?.avatar, isShowLoading: Boolean = false) {
        val name = binding.edtName.text.toString()
        val desc = binding.edtDesc.text.toString()

        // The model is changed here, before the request is sent, so the event posted on success
        // carries the new values.
        if (name.isNotEmpty()) {
            currentCommunity?.name = name
        }
        if (desc.isNotEmpty()) {
            currentCommunity?.desc = desc
        }
        currentCommunity?.avatar = avatarLink

        // The upload path passes false because requestUploadImage has already started the loading
        // view.
        if (isShowLoading) {
            binding.loadingView.loadBegin()
        }

        CommunityApi.getInstance().editCommunity(
            currentCommunity?.id,
            name,
            desc,
            avatarLink,
            object : ApiCallbackV2<BaseResponse> {
                override fun onSuccess(msg: String?, result: BaseResponse?) {
                    // A null body counts as failure: the message is shown and the screen stays
                    // open, and onComplete closes the loading view.
                    if (result == null) {
                        ToastUtils.showToast(this@EditCommunityActivity, msg)
                    } else {
                        binding.loadingView.loadFinish()
                        currentCommunity?.avatar = avatarLink
                        // A sticky post lets a subscriber that registers later still receive the
                        // updated model.
                        EventBus.getDefault().postSticky(UpdateCommunityEvent(currentCommunity))
                        finish()
                    }
                }

                override fun onError(s: String?) {
                    ToastUtils.showToast(
                        ApplicationController.self(),
                        R.string.e604_error_connect_server
                    )
                }

                override fun onComplete() {
                    binding.loadingView.loadFinish()
                }
            })
    }

    /**
     * Uploads avatarLocal. On a successful response the returned link becomes the avatar of the
     * edit request, and that link is null if the response has no data.
     */
    private fun requestUploadImage() {
        binding.loadingView.loadBegin()
        CommunityUtil.getUploadFileApi()
            .uploadFile(avatarLocal, "1", object : ApiCallbackProgressV2<UploadFileResponse> {
                override fun onSuccess(msg: String?, result: UploadFileResponse?) {
                    if (result != null && result.isSuccess) {
                        requestEditCommunity(result.data?.link, false)
                    } else {
                        showDialogFailUploadImage()
                    }
                }

                override fun onError(s: String?) {
                    // With a connection, the failure is offered for retry or skip. Without one,
                    // only a connection error toast is shown, and avatarLocal is kept for the next
                    // press of Done.
                    if (NetworkUtils.isConnected()) {
                        showDialogFailUploadImage()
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

                override fun onProgress(progress: Float) {
                }
            })
    }

    private fun showDialogFailUploadImage() {
        val dialog: DialogConfirm = DialogConfirm.newInstance(
            "",
            getString(R.string.desc_upload_avatar_fail),
            0,
            R.string.continue_without_upload,
            R.string.retry_upload,
            ContextCompat.getColor(
                ApplicationController.self(),
                R.color.v5_main_color
            )
        )
        // Right retries with the same avatarLocal. Left saves the text edits and keeps the current
        // avatar.
        dialog.setSelectListener(object : BaseDialogFragment.DialogListener {
            override fun dialogRightClick(value: Int) {
                requestUploadImage()
            }

            override fun dialogLeftClick() {
                requestEditCommunity()
            }
        })

        // Neither the back key nor an outside touch closes the dialog, so the user must choose
        // retry or continue.
        dialog.isCancelable = false
        dialog.setCancelTouchOutSide(false)
        dialog.show(supportFragmentManager, "")
    }

    private fun showPopupUploadImage() {
        // Menu ids 112 and 113 are matched in the click handler below, so the two places must stay
        // in step.
        val list: ArrayList<ItemContextMenu> = ArrayList()
        list.add(
            ItemContextMenu(
                getString(R.string.select_from_gallery),
                -1, null, 112
            )
        )
        list.add(
            ItemContextMenu(
                getString(R.string.capture_image),
                -1, null, 113
            )
        )
        PopupHelper.getInstance().showContextMenu(this, null, list, object : ClickListener.IconListener {
            override fun onIconClickListener(v: View?, entry: Any?, menuId: Int) {
                when (menuId) {
                    112 -> {
                        openGallery()
                    }

                    113 -> {
                        takeCapture()
                    }
                }
            }
        })
    }

    /**
     * Request code 1030 is handled in onActivityResult, which expects an ArrayList<ImageInfo>
     * under "data" and crops the first entry.
     */
    private fun openGallery() {
        val intent = Intent(applicationContext, ImageBrowserActivity::class.java)
        intent.putExtra("param_action", "action.SIMPLE_PICK")
        intent.putExtra("path_root", "/")
        intent.putExtra("accept_text", resources.getString(R.string.action_done))
        intent.putExtra("show_take_and_gallery", 0)
        intent.putExtra("crop_size", 0)
        startActivityForResult(intent, 1030)
    }

    private fun takeCapture() {
        val pref =
            getSharedPreferences("com.jalrolix.reeng.app", MODE_PRIVATE)
        // When camera permission is declined, the camera is requested under code 14, together with
        // storage if its status is not 1. No photo is taken in this branch.
        if (PermissionHelper.declinedPermission(this, Manifest.permission.CAMERA)) {
            val needPermissions = ArrayList<String>()
            if (PermissionHelper.checkPermissionStatus(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != 1
            )
                needPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)

            if (PermissionHelper.checkPermissionStatus(
                    this,
                    Manifest.permission.CAMERA
                ) == 3
            ) {
                pref?.getBoolean(
                    "FirstRequest_" + Manifest.permission.CAMERA,
                    true
                )
            }
            needPermissions.add(Manifest.permission.CAMERA)

            PermissionHelper.requestPermissions(
                this@EditCommunityActivity,
                needPermissions.toTypedArray<String>(),
                14
            )
        } else {
            // Camera is granted but storage is declined: a guided request is made and the method
            // returns without starting the camera.
            if (PermissionHelper.declinedPermission(
                    ApplicationController.self(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                PermissionHelper.requestPermissionWithGuide(
                    this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    14
                )
                return
            }
            takePhoto(1029)
        }
    }

    /**
     * Saves the new file's path in preferences before launching the camera. With EXTRA_OUTPUT set,
     * the camera writes to that file, and onActivityResult reads the path back from preferences.
     * Code 1029 uses the avatar key; any other code uses the chat key.
     */
    private fun takePhoto(actionCode: Int) {
        try {
            val pref =
                getSharedPreferences("com.jalrolix.reeng.app", MODE_PRIVATE)
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val imageHelper = ImageHelper.getInstance(this)
            val imgFile =
                imageHelper.createImageFile(this.applicationContext)
            if (actionCode == 1029) {
                pref.edit().putString(
                    "pref_avatar_group_image_path",
                    imgFile.absolutePath
                ).apply()
            } else pref.edit().putString(
                "pref_chat_image_path",
                imgFile.absolutePath
            ).apply()
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileHelper.fromFile(ApplicationController.self(), imgFile))
            setActivityForResult(true)
            setTakePhotoAndCrop(true)
            startActivityForResult(intent, actionCode)
        } catch (e: ActivityNotFoundException) {
            showToast(R.string.permission_activity_notfound)
        } catch (e: Exception) {
            showToast(R.string.prepare_photo_fail)
        }
    }

    /**
     * Only RESULT_OK is handled. A cancelled gallery, camera or crop leaves avatarLocal and the
     * Done state as they were.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val pref =
            getSharedPreferences("com.jalrolix.reeng.app", MODE_PRIVATE)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                1030 -> {
                    if (data != null) {
                        val items: ArrayList<ImageInfo>? =
                            data.getSerializableExtra("data") as ArrayList<ImageInfo>?
                        if (items != null && items.size > 0) {
                            // Only the first picked image is cropped.
                            cropAvatarImage(items[0].imagePath!!)
                        } else {
                            setActivityForResult(false)
                            setTakePhotoAndCrop(false)
                            showError(R.string.file_not_found_exception, null)
                        }
                    }
                    // Both flags are cleared for every gallery result, including after
                    // cropAvatarImage has launched the crop.
                    setTakePhotoAndCrop(false)
                    setActivityForResult(false)
                }

                1029 -> {
                    // Reads the path that takePhoto saved. An empty value means no file was
                    // prepared, and the flags are reset.
                    val imgPath: String = pref.getString(
                        "pref_avatar_group_image_path",
                        ""
                    ) ?: ""
                    if (!TextUtils.isEmpty(imgPath)) {
                        cropAvatarImage(imgPath)
                    } else {
                        setActivityForResult(false)
                        setTakePhotoAndCrop(false)
                        showToast(R.string.prepare_photo_fail)
                    }
                }

                1018 -> {
                    if (data != null) {
                        // The crop output path comes from the key that cropAvatarImage wrote, not
                        // from data, because the crop is started with return-data false.
                        var pathCompress = pref?.getString("avatar_group_crop", "") ?: ""
                        MessageHelper.getPathOfCompressedFile(pathCompress, "", "", false)
                        avatarLocal = pathCompress

                        ImageBusinessLoader.loadImageNormal(avatarLocal, R.drawable.ic_v5_profile_holder, binding.ivAvatar)
                        enableButtonDone(true)
                    }
                    // Runs for every successful crop result and deletes the file stored under the
                    // camera key.
                    FileHelper.deleteFile(
                        getApplicationContext(),
                        pref.getString("pref_avatar_group_image_path", "")
                    )
                }

                else -> {}
            }
        }
    }

    private fun cropAvatarImage(inputFilePath: String) {
        val pref =
            getSharedPreferences("com.jalrolix.reeng.app", MODE_PRIVATE)
        try {
            // The timestamp makes each output unique. For example, time 1234 gives
            // avatar_group1234.jpg under the .cpthumbs folder of
            // Config.Storage.REENG_STORAGE_FOLDER.
            val time = System.currentTimeMillis().toString()
            val outPutFile = File(
                Config.Storage.REENG_STORAGE_FOLDER + "/.cpthumbs",
                "/avatar_group$time.jpg"
            )
            // Saved before the crop is launched so that the 1018 result can find the output file.
            pref.edit().putString("avatar_group_crop", outPutFile.toString())
                .apply()
            val intent = Intent(this, CropImageActivity::class.java)
            intent.putExtra("image-path", inputFilePath)
            intent.putExtra("image-output-path", outPutFile.path)
            intent.putExtra("return-data", false)
            intent.putExtra("MASK_OVAL", true)
            startActivityForResult(intent, 1018)
        } catch (e: Exception) {
            showError(R.string.file_not_found_exception, null)
        }
    }

    /**
     * An enabled button uses the main color and a disabled one uses grey_5, so its look matches
     * its state.
     */
    private fun enableButtonDone(enable: Boolean) {
        binding.tvDone.isEnabled = enable
        binding.tvDone.setTextColor(
            ContextCompat.getColor(
                ApplicationController.self(),
                if (enable) R.color.v5_main_color else R.color.grey_5
            )
        )
    }
}
