/*
 * Runs a form for filing a claim about a scratch card. The user picks a top-up number, gets an
 * 11-character serial from the scanner, has the server check it, then picks a reason and a photo
 * and submits the claim. btnCheck serves both steps: while isValidSerialNumber is false it calls
 * checkSerial, and after a successful check it opens a confirmation dialog whose confirm runs
 * submitClaim. The form state lives in fields, and checkValidate reads four of them to enable the
 * button. Replies come through Retrofit on the main executor or through the Http helper, and each
 * handler first drops replies that arrive after the view is gone.
 */
package com.jalrolix.mocha.module.scratch_card

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.text.style.UnderlineSpan
import android.util.Base64
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity
import com.jalrolix.mocha.app.ApplicationController
import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.app.databinding.FragmentRequestScratchCardV2Binding
import com.jalrolix.mocha.business.AccountBalanceManager
import com.jalrolix.mocha.common.api.http.Http
import com.jalrolix.mocha.common.api.http.HttpCallBack
import com.jalrolix.mocha.database.model.ItemContextMenu
import com.jalrolix.mocha.helper.PhoneNumberHelper
import com.jalrolix.mocha.helper.UrlConfigHelper
import com.jalrolix.mocha.model.ReasonScratchCard
import com.jalrolix.mocha.module.scratch_card.sample.SampleFragment
import com.jalrolix.mocha.module.selfcare.activity.ClaimScratchCardActivity
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyBalanceModel
import com.jalrolix.mocha.module.selfcare.network.WSSCRestful
import com.jalrolix.mocha.module.selfcare.utils.SCUtils
import com.jalrolix.mocha.ui.dialog.BottomSheetListener
import com.jalrolix.mocha.ui.dialog.BottomSheetMenu
import com.jalrolix.mocha.util.Log
import com.jalrolix.xgaming.utils.Utilities
import com.jalrolix.xgaming.utils.gone
import com.jalrolix.xgaming.utils.visible
import com.jalrolix.xgaming.view.base.BaseAdapter
import com.jalrolix.xgaming.view.base.BaseViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * Keeps the form state while other screens are open over it. onBardCodeResult and
 * onCropImageResult are the public entry points through which a scanned serial and a cropped photo
 * path reach the form. ScratchCardLoadBalanceListener, ScratchCardSubmitCallback,
 * ScratchCardAuthInterceptor and ScratchCardDeeplinkSpan are each given this fragment as a
 * reference.
 */
class RequestScratchCardFragment : Fragment() {
    /**
     * Every URL is a getter, so each read rebuilds it from the current domain setting. The
     * Retrofit base URL in api, by contrast, is read once, when api is first built.
     */
    companion object {
        // The scratch-card API lies on the backend's domain (the server_domain setting).
        private val DOMAIN get() = UrlConfigHelper.getInstance(ApplicationController.self()).domainFile
        val URL_CHECK_SERIAL_NUMBER get() =
            "$DOMAIN/myid-dmgsc/checkPage/check-serial-card"
        val URL_SUBMIT_CLAIM get() =
            "$DOMAIN/myid-dmgsc/submitPage/create/complain"
        /**
         * Used by getCheckNumber through the Http helper rather than through api.
         */
        val URL_CHECK_NUMBER get() = "$DOMAIN/myid-dmgsc/checkPage/check-count"
        /**
         * Used by getListReason. Its reply is cached in listReason.
         */
        val URL_LIST_REASON get() = "$DOMAIN/myid-dmgsc/v2/reason"
        val GET_CARD_DETAIL get() = "$DOMAIN/myid-dmgsc/get-serial-detail"
        /**
         * Sent unchanged as receiveUser in every claim body that submitClaim builds.
         */
        const val RECEIVER_USER = "RECEIVER001"
    }

    /**
     * Built on first use, which must come after the fragment is attached because it calls
     * requireContext. The base URL is read at that moment and kept for the fragment's life, so
     * later changes to the domain setting do not reach calls made through api. Reads and writes
     * allow 120 s and connects allow 60 s.
     */
    private val api: Api by lazy {
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .addInterceptor(ScratchCardAuthInterceptor(this))
            .build()
        Retrofit.Builder()
            .baseUrl("$DOMAIN/myid-dmgsc/")
            .client(okHttpClient)
            // Answers on the main thread, as Retrofit does on a device (it takes a JVM that is
            // not Dalvik, such as the Robolectric host, for a desktop one).
            .callbackExecutor(ContextCompat.getMainExecutor(requireContext()))
            .build()
            .create(Api::class.java)
    }
    /**
     * The top-up number for the claim. It stays empty until onCreate accepts the selected number
     * or the user confirms one in the number popup. While it is empty, btnCheck clicks are dropped
     * and checkValidate keeps the button disabled.
     */
    private var currentNumber: String = ""
    private lateinit var binding: FragmentRequestScratchCardV2Binding
    /**
     * Only a successful checkSerial reply sets this to true. Any change to the serial text, and
     * resetValue, set it back to false. It decides whether btnCheck checks the serial or submits
     * the claim.
     */
    private var isValidSerialNumber = false
    /**
     * Taken from the check reply. It may stay null, and is then sent as JSON null in the claim
     * body, because Gson's addProperty stores a null string as JsonNull.
     */
    private var prodOfferId: String? = null
    /**
     * Chosen in the reason popup. Its id goes into the claim as reasonId, and 0 is sent when it is
     * null.
     */
    private var currentReason: ReasonScratchCard? = null
    /**
     * The reason list cached by getListReason. Once it is set, taps on the reason field open the
     * popup without another request, and nothing in this class clears it.
     */
    private var listReason: List<ReasonScratchCard>? = null
    /**
     * Path of the cropped photo, set by onCropImageResult. submitClaim compresses the file it
     * points to and sends nothing while it is null.
     */
    private var photoFilePath: String? = null
    /**
     * Path of the last file made by createImageUri. rotateBitmapIfRequired reads it and requires
     * it to be set.
     */
    private var pathImage: String? = null
    private val REQUEST_IMAGE_CAPTURE = 1
    /**
     * Created on first read, with the fragment's context.
     */
    private val wsscRestful: WSSCRestful by lazy {
        WSSCRestful(requireContext())
    }
    /**
     * Each launcher is registered in onCreate, because the Activity Result API requires
     * registration before the fragment is started.
     */
    private lateinit var takePictureLauncher: ActivityResultLauncher<Uri>
    private lateinit var selectImageLauncher: ActivityResultLauncher<Intent>
    lateinit var requestPermissionLauncher: ActivityResultLauncher<String>
    /**
     * Set by the gallery result. The take-picture callback only proceeds while it is non-null.
     */
    var photoUri: Uri? = null
    /**
     * The shared application object, used here for the account, the preferences and Gson.
     */
    internal val myApp: ApplicationController by lazy { ApplicationController.self() }
    /**
     * A scope on the main dispatcher. CoroutineScope adds a Job when the context has none, and
     * cancelChildren in onDestroyView acts on that Job.
     */
    private val fragmentScope by lazy { CoroutineScope(Dispatchers.Main) }

    /**
     * Registers the three result launchers and sets the starting value of currentNumber. The !! on
     * the selected number throws here if SCUtils returns null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val number = SCUtils.getSelectedPhoneNumber()!!
        // A leading 0 is turned into +95 only for the check. currentNumber keeps the number
        // exactly as SCUtils returns it. Example: 0912345 is checked as +95912345 but stored as
        // 0912345.
        val phone =
            if (number.startsWith("0")) "+95${number.substring(1)}" else number
        // A number that fails the PhoneNumberHelper check leaves currentNumber empty, so the user
        // must pick one from the number popup before btnCheck does anything.
        if (PhoneNumberHelper.getInstant().isViettelNumber(phone)) {
            currentNumber = SCUtils.getSelectedPhoneNumber()
        }
        // Khởi tạo ActivityResultLauncher
        takePictureLauncher = registerForActivityResult(
            ActivityResultContracts.TakePicture()
        ) { success ->
            if (success && photoUri != null) {
                (activity as ClaimScratchCardActivity?)?.showLoadingDialog(
                    null, getString(R.string.loading)
                )
                // The photo work runs on the IO dispatcher as a child of fragmentScope, so it is
                // cancelled along with the other children when the view is destroyed.
                fragmentScope.launch(Dispatchers.IO) {
                    handlePhotoActivityResult(this@RequestScratchCardFragment)
                }
            }
        }

        // Khởi tạo launcher cho runtime permission
        requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                // Once permission is granted, the capture screen opens at once. A denial leaves
                // the form unchanged.
                captureImage()
            }
        }

        // Launcher cho Activity Result API
        selectImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A result without a data URI leaves photoUri unchanged and opens nothing.
                // Otherwise the URI is handed as a string to the crop screen.
                result.data?.data?.let { uri ->
                    photoUri = uri
                    (activity as ClaimScratchCardActivity?)?.executeAddFragmentTransaction(
                        CropImageFragment.newInstance(photoUri.toString()),
                        R.id.fragment_container,
                        true,
                        true
                    )
                }
            }
        }
    }

    /**
     * Inflates the binding and wires every click and text listener. The serial field is left
     * disabled, so its text changes only through setText calls in this class.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentRequestScratchCardV2Binding.inflate(inflater, container, false)

        binding.topupNumber.setOnClickListener {
            // The first tap shows a loading dialog and loads balances, giving the listener this
            // fragment. Later taps reuse AccountBalanceManager's list and open the number popup at
            // once.
            if (AccountBalanceManager.getInstance().listBalance == null) {
                (activity as BaseSlidingFragmentActivity?)?.showLoadingDialog(
                    "", R.string.loading
                )
                AccountBalanceManager.getInstance()
                    .loadBalance(requireContext(), ScratchCardLoadBalanceListener(this))
            } else {
                val accounts = AccountBalanceManager.getInstance().listBalance!!
                showPopupSelectNumber(accounts)
            }
        }
        // Empty when onCreate did not accept the selected number.
        binding.topupNumber.text = currentNumber
        val userName = myApp.reengAccountBusiness.userName
        // Falls back to the saved SC_FULL_NAME preference, or an empty string when that is absent.
        // submitClaim sends Customer when this label ends up empty.
        binding.userName.text =
            if (userName.isNullOrEmpty())
                myApp.pref.getString("SC_FULL_NAME", "")
            else userName

        // Opens the scanner over the form. The scanned serial is expected to come back through
        // onBardCodeResult.
        binding.icScan.setOnClickListener {
            (activity as BaseSlidingFragmentActivity?)?.executeAddFragmentTransaction(
                ScanBarCodeFragment(),
                R.id.fragment_container,
                true,
                true
            )
        }

        binding.btnCheck.setText(R.string.sc_check)
        binding.edtSerial.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs on every text change, including setText from onBardCodeResult and resetValue,
            // so any new serial needs a new check. Exactly 11 characters mark the serial as
            // complete: the field shows a tick icon and btnCheck takes the main color. Any other
            // length, including empty, gives the grey look.
            override fun afterTextChanged(s: Editable?) {
                isValidSerialNumber = false
                binding.edtSerial.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, if (s!!.length == 11) R.drawable.ic_tick else 0, 0
                )
                // Uses the medium font while the field is empty and the bold font once it has
                // text.
                binding.edtSerial.typeface = ResourcesCompat.getFont(
                    requireContext(),
                    if (s.isEmpty()) R.font.quicksand_medium else R.font.quicksand_bold
                )
                binding.btnCheck.apply {
                    if (s.length == 11) {
                        setTextColor(Color.WHITE)
                        setBackgroundColorAndPress(
                            ContextCompat.getColor(requireContext(), R.color.v5_main_color),
                            ContextCompat.getColor(requireContext(), R.color.v5_main_color)
                        )
                    } else {
                        setTextColor(Color.parseColor("#91929A"))
                        setBackgroundColorAndPress(
                            ContextCompat.getColor(requireContext(), R.color.v5_public_chat),
                            ContextCompat.getColor(requireContext(), R.color.v5_public_chat)
                        )
                    }
                }

            }

        })
        // With no top-up number yet, btnCheck starts grey. Otherwise it keeps the styling set in
        // the layout.
        if (currentNumber.isEmpty()) {
            binding.btnCheck.apply {
                setTextColor(Color.parseColor("#91929A"))
                setBackgroundColorAndPress(
                    ContextCompat.getColor(
                        requireContext(), R.color.v5_public_chat
                    ), ContextCompat.getColor(requireContext(), R.color.v5_public_chat)
                )
            }
        }

        // Goes through the permission check. captureImage runs at once, or after the user grants
        // the camera permission.
        binding.viewImage.setOnClickListener {
            checkCameraPermissionAndCapture()
        }
        // Each sample link opens SampleFragment with its own index: 0 here, 2 for sampleImage and
        // 1 for sampleReason. The keyboard is hidden only for this first link.
        binding.sample.setOnClickListener {
            (activity as BaseSlidingFragmentActivity?)?.hideKeyboard()
            (activity as BaseSlidingFragmentActivity?)?.executeAddFragmentTransaction(
                SampleFragment.newInstance(0),
                R.id.fragment_container,
                true,
                true
            )
        }
        binding.sampleImage.setOnClickListener {
            (activity as BaseSlidingFragmentActivity?)?.executeAddFragmentTransaction(
                SampleFragment.newInstance(2),
                R.id.fragment_container,
                true,
                true
            )
        }
        binding.sampleReason.setOnClickListener {
            (activity as BaseSlidingFragmentActivity?)?.executeAddFragmentTransaction(
                SampleFragment.newInstance(1),
                R.id.fragment_container,
                true,
                true
            )
        }
        // btnCheck has two roles, and both need a top-up number and an 11-character serial. If
        // either is missing, the click is dropped without any message.
        binding.btnCheck.setOnClickListener {
            if (currentNumber.isEmpty()) return@setOnClickListener
            if (binding.edtSerial.text.toString().length != 11) return@setOnClickListener
            // If the serial is not yet checked, the server is asked. If it is checked, a
            // confirmation dialog opens first and the claim is sent only after confirm.
            if (!isValidSerialNumber) {
                checkSerial()
            } else {
                // The confirmation text is a format string with two inserted phrases. Each phrase
                // is then colored with warning_color and given MyCustomStyle.
                val content =
                    getString(
                        R.string.submission_confirmation_desc,
                        getString(R.string.one_time_per_day),
                        getString(R.string.three_times_per_month)

                    )
                // Spans are placed with indexOf, so the formatted text must contain both phrases
                // as given. A -1 from indexOf would make setSpan throw.
                val spannable = SpannableString(content)
                val Once = getString(R.string.one_time_per_day)
                spannable.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireContext(), R.color.warning_color
                        )
                    ),
                    content.indexOf(Once),
                    content.indexOf(Once) + Once.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    TextAppearanceSpan(context, R.style.MyCustomStyle),
                    content.indexOf(Once),
                    content.indexOf(Once) + Once.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val Three = getString(R.string.three_times_per_month)
                spannable.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireContext(), R.color.warning_color
                        )
                    ),
                    content.indexOf(Three),
                    content.indexOf(Three) + Three.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    TextAppearanceSpan(context, R.style.MyCustomStyle),
                    content.indexOf(Three),
                    content.indexOf(Three) + Three.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val dialog =
                    InfoScratchCardDialog.newInstance(
                        R.drawable.ic_tick_red,
                        getString(R.string.submission_confirmation),
                        ContextCompat.getColor(requireContext(), R.color.warning_color),
                        R.string.confirm,
                        R.string.cancel,
                    )
                dialog.setStringSpannable(spannable)
                // Only the callback value 1 leads to submitClaim. Any other value closes the
                // dialog and leaves the form as it is.
                dialog.setCallback {
                    if (it == 1) submitClaim()
                }
                dialog.show(requireActivity().supportFragmentManager, "InfoScratchCardDialog")
            }
        }
        // The first tap fetches the list, and getListReason opens the popup itself after a
        // successful load. Later taps open the popup from the cached list.
        binding.reason.setOnClickListener {
            if (listReason == null) {
                (activity as BaseSlidingFragmentActivity?)?.showLoadingDialog(
                    "", R.string.loading
                )
                getListReason()
            } else {
                showPopupSelectReason()
            }
        }

        // The serial field accepts no typing. It is filled by onBardCodeResult and cleared by
        // resetValue.
        binding.edtSerial.isEnabled = false
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops photo processing or claim building still running. A Retrofit call already enqueued
        // is not cancelled by this. Only the running children are cancelled; the scope itself
        // stays active, so later launch calls on it still run.
        fragmentScope.coroutineContext.cancelChildren()
    }

    /**
     * Offers camera or gallery in a bottom sheet. The item ids 113 and 112 set here are the values
     * the listener's when matches, so each pair must change together.
     */
    private fun showPopupChangeAvatar() {
        val listItem = ArrayList<ItemContextMenu>()
        listItem.add(
            ItemContextMenu(
                requireContext(),
                getString(R.string.camera),
                R.drawable.ic_bottom_camera,
                null,
                113
            )
        )
        listItem.add(
            ItemContextMenu(
                requireContext(),
                getString(R.string.select_from_gallery),
                R.drawable.ic_bottom_image,
                null,
                112
            )
        )
        BottomSheetMenu(requireActivity() as BaseSlidingFragmentActivity, true).setListItem(listItem)
            .setListener(object : BottomSheetListener {
                override fun onItemClick(itemId: Int, obj: Any?) {
                    when (itemId) {
                        113 -> {
                            checkCameraPermissionAndCapture()
                        }

                        112 -> {
                            openGallery()
                        }
                    }
                }
            }).show()
    }

    /**
     * Lets the user pick any image type. The chosen URI goes to selectImageLauncher's callback,
     * which opens the crop screen.
     */
    fun openGallery() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        selectImageLauncher.launch(intent)
    }

    /**
     * Setting the text fires afterTextChanged, which clears isValidSerialNumber and restyles
     * btnCheck for the new length.
     */
    fun onBardCodeResult(barcode: String) {
        binding.edtSerial.setText(barcode)
    }

    /**
     * Stores the path, previews the image with Glide and reruns checkValidate, because the photo
     * is one of the four conditions for submitting.
     */
    fun onCropImageResult(path: String) {
        photoFilePath = path
        Glide.with(requireContext()).load(photoFilePath).into(binding.img)
        checkValidate()
    }

    /**
     * Returns the form to its state before a check. It hides the reason, photo and sample
     * controls, clears the chosen reason and the preview, shows tvError again and turns btnCheck
     * back into a grey check button. currentNumber, listReason, prodOfferId and photoFilePath keep
     * their values.
     */
    internal fun resetValue() {
        isValidSerialNumber = false
        binding.img.setImageDrawable(null)
        currentReason = null
        binding.reason.setText("")
        binding.tvError.visible()
        binding.icScan.isEnabled = true
        binding.run {
            // Clearing the text also fires afterTextChanged, which sets the validity flag to false
            // again and applies the grey style for an empty field.
            edtSerial.setText("")
            titleCardValue.gone()
            cardValue.gone()
            dot3.gone()
            sample.gone()
            sampleImage.gone()
            sampleReason.gone()
            reason.gone()
            viewImage.gone()
            titleDamageReason.gone()
            titleTakeDamage.gone()
            btnCheck.apply {
                setText(R.string.sc_check)
                setTextColor(Color.parseColor("#91929A"))
                setBackgroundColorAndPress(
                    ContextCompat.getColor(requireContext(), R.color.v5_public_chat),
                    ContextCompat.getColor(requireContext(), R.color.v5_public_chat)
                )
            }

        }
    }

    /**
     * Posts the account's jid number with the token. When errorCode is 0, the reply's message is
     * shown in tvError. Other codes and failures change nothing on screen.
     */
    private fun getCheckNumber() {
        val userInfo = ApplicationController.self().reengAccountBusiness
        Http.post(URL_CHECK_NUMBER)
            .putHeader("Authorization", WSSCRestful.getToken())
            .putParameter("phone", userInfo.jidNumber).withCallBack(object : HttpCallBack() {
                override fun onSuccess(data: String) {
                    // Drops replies that arrive once the fragment has no context or view, so
                    // binding is not touched after the view is gone.
                    if (context == null || view == null) return
                    val json = JsonParser.parseString(data).asJsonObject
                    val code = json["errorCode"].asInt
                    if (code == 0) {
                        binding.tvError.text = json["message"]?.asString
                        binding.tvError.visible()
                    }
                }

                override fun onFailure(message: String?) {
                    if (context == null || view == null) return
                }

            }).execute()
    }

    /**
     * Sends the serial and the number shown in topupNumber as JSON to the check endpoint. The
     * reply either reveals the second half of the form or shows an error dialog.
     */
    private fun checkSerial() {
        (activity as BaseSlidingFragmentActivity?)?.showLoadingDialog("", R.string.loading)
        val body = JsonObject().apply {
            addProperty("serial", binding.edtSerial.text.toString())
            addProperty("isdn", binding.topupNumber.text.toString())
        }
        api.checkScratchCard(
            body.toString().toRequestBody("application/json".toMediaType())
        ).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody?>, response: Response<ResponseBody?>
            ) {
                // Ignores replies that arrive once the view is gone. Otherwise it hides the
                // loading dialog before handling the result.
                if (context == null || view == null) return
                (activity as BaseSlidingFragmentActivity?)?.hideLoadingDialog()
                // A non-2xx reply shows the generic server error. So does a parse failure on a 2xx
                // reply, unless the state is already saved.
                if (response.isSuccessful) {
                    try {
                        // A body that is not a JSON object, or one without errorCode, throws here
                        // and ends in the catch below.
                        val data = JsonParser.parseString(response.body()?.string()).asJsonObject
                        when {
                            data["errorCode"].asInt == 0 -> {
                                // Uses the fixed text 2000 Ks when result or cardValue is missing
                                // from the reply.
                                val cardValue = data["result"]?.asJsonObject?.get("cardValue")?.asString ?: "2000 Ks"
                                prodOfferId = data["result"]?.asJsonObject?.get("prodOfferId")?.asString
                                binding.cardValue.text = cardValue
                                // From here on btnCheck acts as submit. It stays grey until
                                // checkValidate sees a reason, a photo and a number.
                                isValidSerialNumber = true
                                binding.run {
                                    // Disabling the scanner keeps the checked serial in place.
                                    // resetValue enables it again.
                                    icScan.isEnabled = false
                                    tvError.gone()
                                    titleCardValue.visible()
                                    this.cardValue.visible()
                                    dot3.visible()
                                    sample.visible()
                                    sampleImage.visible()
                                    sampleReason.visible()
                                    reason.visible()
                                    viewImage.visible()
                                    titleDamageReason.visible()
                                    titleTakeDamage.visible()
                                    btnCheck.apply {
                                        setText(R.string.submit)
                                        setTextColor(Color.parseColor("#91929A"))
                                        setBackgroundColorAndPress(
                                            ContextCompat.getColor(requireContext(), R.color.v5_public_chat),
                                            ContextCompat.getColor(requireContext(), R.color.v5_public_chat)
                                        )
                                    }
                                }

                            }

                            else -> {
                                isValidSerialNumber = false
                                var deeplink: String? = null
                                // errorCode 2 carries result as an object with a title and an
                                // optional deeplink. Every other non-zero code carries result as a
                                // plain string used as the title. A different shape throws and
                                // ends in the catch below, which logs it and shows the generic
                                // server error.
                                val title = if (data["errorCode"].asInt == 2) {
                                    deeplink = data["result"]?.asJsonObject?.get("deeplink")?.asString
                                    data["result"]!!.asJsonObject["title"].asString
                                } else data["result"].asString
                                val message = data["message"].asString
                                // Only the first {...} group becomes a link, and only when
                                // errorCode 2 brought a deeplink. Example: for the message Tap
                                // {here} to open, the group starts at 4 and its inner text is
                                // here, so the shown text is Tap here to open, with spans over 4
                                // to 8.
                                val spannable = message.let { input ->
                                    val pattern = Regex("\\{([^}]+)\\}")
                                    val matchResult = pattern.find(input)
                                    matchResult?.takeIf { deeplink != null }?.let {
                                        val fullMatch = it.value
                                        val innerContent = it.groupValues[1]
                                        val startIndex = it.range.first
                                        val endIndex = it.range.last

                                        // replace swaps every copy of the full match, but the
                                        // spans cover only the first one. That copy starts at the
                                        // same index after its opening brace is removed.
                                        val result = input.replace(fullMatch, innerContent)
                                        val spannable = SpannableString(result)

                                        // Apply text color
                                        spannable.setSpan(
                                            ForegroundColorSpan(Color.BLUE),
                                            startIndex,
                                            startIndex + innerContent.length,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )

                                        // Apply underline
                                        spannable.setSpan(
                                            UnderlineSpan(),
                                            startIndex,
                                            startIndex + innerContent.length,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )

                                        // Apply ScratchCardDeeplinkSpan
                                        spannable.setSpan(
                                            ScratchCardDeeplinkSpan(this@RequestScratchCardFragment, Ref.ObjectRef<String>().apply { element = deeplink!! }),
                                            startIndex,
                                            startIndex + innerContent.length,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )
                                        spannable
                                    } ?: SpannableString(input)
                                }
                                // This error dialog goes on parentFragmentManager, while
                                // showDialogError uses childFragmentManager.
                                val dialog = InfoScratchCardDialog.newInstance(
                                    icon = R.drawable.ic_error_scratch_card,
                                    title = title,
                                    color = ContextCompat.getColor(requireContext(), com.ipccsupportsdk.R.color.red),
                                    textBtn = mascom.liveness.R.string.ok
                                )
                                dialog.setStringSpannable(spannable)
                                dialog.show(
                                    parentFragmentManager,
                                    "InfoScratchCardDialog"
                                )
                            }
                        }
                    } catch (e: Exception) {
                        Log.e("Debug", e.message)
                        // Showing a DialogFragment after the state is saved would throw, so in
                        // that case only the log entry is made.
                        if (!isStateSaved) showDialogError()
                    }
                } else showDialogError()

            }

            // Network errors hide the loading dialog and show the generic server error.
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                if (context == null || view == null) return
                (activity as BaseSlidingFragmentActivity?)?.hideLoadingDialog()
                showDialogError()
            }
        })
    }

    /**
     * Builds and posts the claim off the main thread in this order: compress the photo, base64 it,
     * normalise the numbers, then enqueue. The reply is handled by ScratchCardSubmitCallback.
     */
    private fun submitClaim() {
        (activity as BaseSlidingFragmentActivity?)?.showLoadingDialog("", R.string.loading)
        fragmentScope.launch(Dispatchers.IO) {
            // The photo is first resized and saved at quality 80 to a temp file. A missing path or
            // any failure gives null.
            val compressedPhotoFile: File? = photoFilePath?.let { compressAndResizeImage(it) }

            // Without a photo file nothing is sent, and the loading dialog is hidden on the main
            // thread.
            if (compressedPhotoFile == null) {
                launch(Dispatchers.Main) {
                    hideSubmitLoadingDialog()
                }
                return@launch
            }
            // The temp file is decoded and encoded again as JPEG, at a quality chosen from its
            // size. Example: a file of 180,000 bytes is above 150,000, so quality 18 is used.
            var base64 = convert(
                BitmapFactory.decodeFile(compressedPhotoFile.absolutePath),
                getQuality(compressedPhotoFile.length())
            )
            // The file is deleted once it is decoded. Its name is still read below for the image
            // field, which needs only the File object.
            compressedPhotoFile.delete()
            // Every +95 is replaced by 0. Example: +95912345678 becomes 0912345678.
            val custPhone =
                myApp.reengAccountBusiness.getJidNumber().replace("+95", "0")
            var custIsdn = currentNumber.replace("+95", "0")
            // A number stored as 95 without the plus also gets a leading 0. Example: 959123
            // becomes 09123. Numbers with +95 were already changed on the line above.
            if (custIsdn.startsWith("95")) {
                custIsdn = "0${custIsdn.substring(2)}"
            }

            // Reads the name label filled in onCreateView, or Customer when it is empty.
            var custName = binding.userName.text.toString()
            if (custName.isEmpty()) custName = "Customer"

            val body = JsonObject().apply {
                addProperty("custIsdn", custIsdn)
                // The same normalised top-up number is sent as both custIsdn and custIsdnContact.
                addProperty("custIsdnContact", custIsdn)
                addProperty("custName", custName)
                addProperty("custPhone", custPhone)
                addProperty("prodOfferId", prodOfferId)
                addProperty("reasonId", currentReason?.id ?: 0)
                addProperty("receiveUser", RECEIVER_USER)
                addProperty("serial", binding.edtSerial.text.toString())
                addProperty("fileContent", base64)// base64
                // status is sent as the string 0, not a number.
                addProperty("status", "0")
                addProperty("image", compressedPhotoFile.name)
            }

            // Enqueued from the IO coroutine. Retrofit delivers the reply to
            // ScratchCardSubmitCallback on the main executor set in api.
            api.createComplain(
                body.toString()
                    .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            ).enqueue(
                ScratchCardSubmitCallback(this@RequestScratchCardFragment)
            )
        }
    }

    /**
     * Both texts default to the generic error and the internal server error strings. Every call in
     * this class uses the defaults.
     */
    internal fun showDialogError(
        title: String = getString(R.string.error),
        message: String = getString(R.string.e500_internal_server_error),
    ) {
        val dialog = InfoScratchCardDialog.newInstance(
            icon = R.drawable.ic_error_scratch_card,
            title = title,
            color = ContextCompat.getColor(requireContext(), com.ipccsupportsdk.R.color.red),
            textBtn = mascom.liveness.R.string.ok
        )
        dialog.setStringSpannable(SpannableString(message))
        dialog.show(childFragmentManager, "InfoScratchCardDialog")
    }

    /**
     * Compresses the bitmap to JPEG in memory and base64-encodes the bytes. Because NO_WRAP is not
     * set, Base64.DEFAULT splits the text into lines.
     */
    private fun convert(bitmap: Bitmap, quality: Int): String {
        val outputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
        val imageBytes = outputStream.toByteArray()
        return Base64.encodeToString(imageBytes, Base64.DEFAULT)
    }

    /**
     * Enables btnCheck in the main color only when all four hold: the serial is checked, a reason
     * is chosen, a photo path is set and a top-up number is present. Otherwise it disables the
     * button and uses a lighter grey for the text.
     */
    private fun checkValidate() {
        if (isValidSerialNumber && currentReason != null && photoFilePath != null && currentNumber.isNotEmpty()) {
            binding.btnCheck.isEnabled = true
            val colorMain = ContextCompat.getColor(requireContext(), R.color.v5_main_color)
            binding.btnCheck.setBackgroundColorAndPress(colorMain, colorMain)
            binding.btnCheck.setTextColor(Color.WHITE)
        } else {
            binding.btnCheck.isEnabled = false
            val color = ContextCompat.getColor(requireContext(), R.color.v5_public_chat)
            binding.btnCheck.setBackgroundColorAndPress(color, color)
            binding.btnCheck.setTextColor(Color.parseColor("#C8C9CD"))
        }
    }

    /**
     * Reads pathImage, which an earlier createImageUri must have set, and turns the image upright
     * by its Exif orientation. Normal, missing or mirrored orientations return photoUri untouched.
     * Rotations of 90, 180 or 270 degrees write a new JPEG through createImageUri, which also
     * points pathImage at that new file, and return its URI.
     */
    fun rotateBitmapIfRequired(): Uri? {
        // Đọc file ảnh gốc
        val originalBitmap = BitmapFactory.decodeFile(pathImage!!)
        // Xác định hướng ảnh dựa trên Exif
        val exif = ExifInterface(pathImage!!)
        // A missing orientation tag counts as normal.
        val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

        val matrix = Matrix()
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
            else -> return photoUri
        }

        // Tạo bitmap đã xoay
        val rotatedBitmap = Bitmap.createBitmap(
            originalBitmap, 0, 0,
            originalBitmap.width,
            originalBitmap.height,
            matrix,
            true
        )

        // Tạo file mới để lưu bitmap đã xoay
        val destinationUri = createImageUri()
        // The rotated bitmap is written before either bitmap is recycled, because compress needs
        // the pixels.
        saveBitmapToFile(rotatedBitmap, destinationUri)

        originalBitmap.recycle()
        rotatedBitmap.recycle()

        return destinationUri
    }

    /**
     * Writes the bitmap as JPEG at quality 100 through the content resolver. It returns false only
     * on IOException. With no context, or when openOutputStream returns null, nothing is written
     * and it still returns true.
     */
    fun saveBitmapToFile(bitmap: Bitmap, uri: Uri): Boolean {
        return try {
            context?.contentResolver?.let { contentResolver ->
                // Sử dụng ContentResolver để lưu bitmap
                val outputStream = contentResolver.openOutputStream(uri)
                outputStream?.use {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                }
            }
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Decodes in two passes: the first reads only the size, and the second decodes at the
     * power-of-two sample size from calculateInSampleSize. The result is written to a new temp
     * file at the given quality. An unreadable image, or any exception, returns null.
     */
    suspend fun compressAndResizeImage(
        imagePath: String,
        maxWidth: Int = 1080,
        maxHeight: Int = 1080,
        quality: Int = 80
    ): File? {
        try {
            // Đọc kích thước ảnh gốc
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            // With inJustDecodeBounds set, this returns no bitmap and only fills outWidth and
            // outHeight. An unreadable file leaves them at -1, which gives a sample size of 1.
            BitmapFactory.decodeFile(imagePath, options)

            // Tính toán hệ số scale
            options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight)
            options.inJustDecodeBounds = false

            // Decode bitmap với inSampleSize
            val originalBitmap = BitmapFactory.decodeFile(imagePath, options) ?: return null

            // Tạo file nén
            val compressedFile = File.createTempFile(
                "compressed_",
                ".jpg"
            )
            // use closes the stream even if compress throws. The catch below then returns null.
            FileOutputStream(compressedFile).use { out ->
                originalBitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    quality,
                    out
                )
                out.flush()
                out.close()
            }
            // Giải phóng bộ nhớ
            originalBitmap.recycle()
            return compressedFile

        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Doubles the sample size while both halved sides, divided by it, stay at least the requested
     * size. Example: 4000x3000 against 1080x1080 gives halves of 2000 and 1500. At 1 both pass, so
     * the size becomes 2. At 2 the height gives 750, below 1080, so 2 is returned and the decode
     * is about 2000x1500.
     */
    fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        // An image already within bounds on both sides keeps a sample size of 1.
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2

            while (halfHeight / inSampleSize >= reqHeight &&
                halfWidth / inSampleSize >= reqWidth
            ) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    /**
     * Loads the reasons for the jid number and the current serial. On errorCode 0, the result
     * array is parsed with Gson into listReason and the popup opens. Other codes and failures only
     * hide the loading dialog.
     */
    private fun getListReason() {
        (activity as BaseSlidingFragmentActivity?)?.showLoadingDialog("", R.string.loading)
        val userInfo = ApplicationController.self().reengAccountBusiness
        Http.get(URL_LIST_REASON)
            .putHeader("Authorization", WSSCRestful.getToken())
            .putParameter("isdn", userInfo.jidNumber)
            .putParameter("serial", binding.edtSerial.text.toString())
            .withCallBack(object : HttpCallBack() {
                override fun onSuccess(data: String) {
                    if (context == null || view == null) return
                    (activity as BaseSlidingFragmentActivity?)?.hideLoadingDialog()
                    val json = JsonParser.parseString(data).asJsonObject
                    if (json["errorCode"].asInt == 0) {
                        // The TypeToken keeps the element type List<ReasonScratchCard> at runtime,
                        // so Gson builds ReasonScratchCard objects and not plain maps.
                        listReason = myApp.gson.fromJson(
                            json["result"].asJsonArray.toString(),
                            (object : TypeToken<List<ReasonScratchCard>>() {}).type
                        )
                        showPopupSelectReason()
                    }
                }

                override fun onFailure(message: String?) {
                    if (context == null || view == null) return
                    (activity as BaseSlidingFragmentActivity?)?.hideLoadingDialog()
                }

            }).execute()
    }

    /**
     * If the permission is granted, capture starts now. Otherwise the permission is requested, and
     * the launcher's callback runs captureImage on a grant.
     */
    private fun checkCameraPermissionAndCapture() {
        when (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.CAMERA)) {
            PackageManager.PERMISSION_GRANTED -> {
                // Quyền đã được cấp
                captureImage()
            }

            else -> {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(), android.Manifest.permission.CAMERA
                    )
                ) {
                    requestPermissionLauncher.launch(android.Manifest.permission.CAMERA)
                } else {
                    // Yêu cầu quyền
                    requestPermissionLauncher.launch(android.Manifest.permission.CAMERA)
                }
            }
        }
    }

    /**
     * Opens CaptureImageFragment with the current serial text.
     */
    private fun captureImage() {
        (activity as ClaimScratchCardActivity?)?.executeAddFragmentTransaction(
            CaptureImageFragment.newInstance(
                binding.edtSerial.text.toString()
            ),
            R.id.fragment_container,
            true,
            false
        )
    }

    /**
     * Names the file by the current second, so two calls within the same second give the same
     * file. The file sits in the app's private files folder and becomes pathImage. The authority
     * must match a FileProvider declared in the manifest, or getUriForFile throws
     * IllegalArgumentException.
     */
    private fun createImageUri(): Uri {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "IMG_$timeStamp.jpg"

        val imageFile = File(requireContext().filesDir, imageFileName)
        pathImage = imageFile.absolutePath
        // Tạo URI từ FileProvider
        return FileProvider.getUriForFile(
            requireContext(), "com.myentertainment.oneid.provider", imageFile
        )
    }

    /**
     * Keeps only the balances whose number passes the PhoneNumberHelper check, after a leading 0
     * is turned into +95. It lists them in a drop-down under topupNumber. A null msisdn throws at
     * the !!.
     */
    internal fun showPopupSelectNumber(lstBalance: ArrayList<SCLoyaltyBalanceModel>) {
        val balance = ArrayList<SCLoyaltyBalanceModel>()
        lstBalance.forEach {
            val number = it.msisdn
            val phone =
                if (number!!.startsWith("0")) "+95${number.substring(1)}" else number
            if (PhoneNumberHelper.getInstant().isViettelNumber(phone)) {
                balance.add(it)
            }
        }
        val container = FrameLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        val recyclerView = RecyclerView(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(
                    Utilities.dpToPx(3f),
                    Utilities.dpToPx(3f),
                    Utilities.dpToPx(3f),
                    Utilities.dpToPx(3f)
                )
            }
            this.layoutManager = LinearLayoutManager(requireContext())
            this.elevation = 3f // Độ cao của bóng đổ (đổ bóng xuống dưới)
            setBackgroundResource(R.drawable.bg_sc_point_history)
        }
        container.addView(recyclerView)
        // The popup is 6 dp wider than topupNumber and is shifted left 3 dp, which matches the 3
        // dp margin on each side of the list.
        val popup = PopupWindow(
            container,
            binding.topupNumber.width + Utilities.dpToPx(6f),
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ).apply {
            // Focusable and touchable outside, so a tap outside the popup closes it.
            isFocusable = true
            isOutsideTouchable = true
            elevation = 20f
        }
        val phoneNumberAdapter = object : BaseAdapter<SCLoyaltyBalanceModel, BaseViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
                val itemView = LinearLayout(requireContext()).apply {
                    elevation = Utilities.dpToPx(1f).toFloat()
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                    orientation = LinearLayout.HORIZONTAL
                    addView(AppCompatTextView(this@RequestScratchCardFragment.requireContext()).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            0, LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            weight = 1f
                        }
                        this.id = R.id.tvTitle
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                        this.typeface = ResourcesCompat.getFont(
                            this@RequestScratchCardFragment.requireContext(), R.font.quicksand_bold
                        )
                        setPadding(
                            Utilities.dpToPx(10f),
                            Utilities.dpToPx(12f),
                            Utilities.dpToPx(8f),
                            Utilities.dpToPx(12f),
                        )
                        setTextColor(
                            ContextCompat.getColor(
                                this@RequestScratchCardFragment.requireContext(), R.color.v5_text_public_chat
                            )
                        )
                    })
                    addView(AppCompatImageView(this@RequestScratchCardFragment.requireContext()).apply {
                        this.id = R.id.icCheckTerm
                        layoutParams = LinearLayout.LayoutParams(
                            Utilities.dpToPx(20f), Utilities.dpToPx(20f)
                        ).apply {
                            rightMargin = Utilities.dpToPx(16f)
                            gravity = Gravity.CENTER_VERTICAL
                        }
                    })
                }

                return BaseViewHolder(itemView).apply {
                    // A tap on a row asks for confirmation first. The popup closes at once, and
                    // currentNumber changes only on callback value 1.
                    itemView.setOnClickListener {
                        val info = InfoScratchCardDialog.newInstance(
                            icon = 0,
                            title = getString(R.string.set_topup_number),
                            color = ContextCompat.getColor(requireActivity(), R.color.v5_main_color),
                            textBtn = R.string.confirm,
                            textNegativeButton = R.string.cancel,
                            borderBtnColor = ContextCompat.getColor(requireActivity(), R.color.v5_main_color)
                        )
                        // balance is the same list handed to updateItems, so the holder's position
                        // points to the tapped entry.
                        val content =
                            getString(
                                R.string.are_you_set_number_claim,
                                balance[bindingAdapterPosition].msisdn
                            )
                        val span = SpannableString(content)
                        // The number is found in the text with indexOf to color it, so the string
                        // resource must contain the number as given.
                        span.setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    requireContext(), R.color.warning_color
                                )
                            ),
                            content.indexOf(balance[bindingAdapterPosition].msisdn!!),
                            content.indexOf(balance[bindingAdapterPosition].msisdn!!) + balance[bindingAdapterPosition].msisdn!!.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        info.setStringSpannable(span)
                        info.setCallback {
                            if (it == 1) {
                                // The button turns to the main color only when no serial is
                                // checked and no number was set yet. This test runs before
                                // currentNumber is replaced.
                                if (!isValidSerialNumber && currentNumber.isEmpty()) {
                                    binding.btnCheck.apply {
                                        setTextColor(Color.WHITE)
                                        setBackgroundColorAndPress(
                                            ContextCompat.getColor(info.requireContext(), R.color.v5_main_color),
                                            ContextCompat.getColor(info.requireContext(), R.color.v5_main_color)
                                        )
                                    }
                                }
                                currentNumber = balance[bindingAdapterPosition].msisdn!!
                                binding.topupNumber.text = currentNumber
                            }
                        }
                        info.show(parentFragmentManager, "InfoScratchCardDialog")
                        popup.dismiss()
                    }
                }
            }

            // The check icon marks the row whose number equals currentNumber. Every other row
            // shows the unchecked icon.
            override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
                holder.itemView.findViewById<AppCompatTextView>(R.id.tvTitle).text =
                    getItems()[position].msisdn
                holder.itemView.findViewById<AppCompatImageView>(R.id.icCheckTerm)
                    .setImageResource(
                        if (currentNumber == getItems()[position].msisdn) R.drawable.ic_check_scratch_card
                        else R.drawable.ic_uncheck_scratch_card
                    )
            }
        }
        recyclerView.adapter = phoneNumberAdapter
        // An empty filtered list still opens the popup, with no rows.
        phoneNumberAdapter.updateItems(balance)
        popup.showAsDropDown(
            binding.topupNumber,
            -Utilities.dpToPx(3f),
            0,
            Gravity.BOTTOM
        )
    }

    /**
     * Scrolls the root ScrollView to the bottom, then opens the reasons under the reason field.
     * listReason must be set before this is called, because it is read with !!.
     */
    private fun showPopupSelectReason() {
        binding.root.fullScroll(ScrollView.FOCUS_DOWN)
        val container = FrameLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        val recyclerView = RecyclerView(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(
                    Utilities.dpToPx(3f),
                    Utilities.dpToPx(3f),
                    Utilities.dpToPx(3f),
                    Utilities.dpToPx(3f)
                )
            }
            this.layoutManager = LinearLayoutManager(requireContext())
            setBackgroundResource(R.drawable.bg_sc_point_history)
        }
        container.addView(recyclerView)
        // The popup is 3 dp wider than the reason field and is shifted left 3 dp to line up with
        // the list margin.
        val popup = PopupWindow(
            container, binding.reason.width + Utilities.dpToPx(3f), ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            isFocusable = true
            isOutsideTouchable = true
        }
        val adapter = object : BaseAdapter<ReasonScratchCard, BaseViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
                val itemView = LinearLayout(requireContext()).apply {
                    elevation = Utilities.dpToPx(1f).toFloat()
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                    orientation = LinearLayout.HORIZONTAL
                    addView(AppCompatTextView(requireContext()).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            0, LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            weight = 1f
                        }
                        this.id = R.id.tvTitle
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                        this.typeface = ResourcesCompat.getFont(
                            requireContext(), R.font.quicksand_bold
                        )
                        setPadding(
                            Utilities.dpToPx(10f),
                            Utilities.dpToPx(12f),
                            Utilities.dpToPx(8f),
                            Utilities.dpToPx(12f),
                        )
                        setTextColor(
                            ContextCompat.getColor(
                                requireContext(), R.color.v5_text_public_chat
                            )
                        )
                    })
                    addView(AppCompatImageView(requireContext()).apply {
                        this.id = R.id.icCheckTerm
                        layoutParams = LinearLayout.LayoutParams(
                            Utilities.dpToPx(20f), Utilities.dpToPx(20f)
                        ).apply {
                            rightMargin = Utilities.dpToPx(16f)
                            gravity = Gravity.CENTER_VERTICAL
                        }
                    })
                }

                return BaseViewHolder(itemView).apply {
                    itemView.setOnClickListener {
                        // listReason is the list handed to the adapter, so the holder's position
                        // indexes the tapped reason.
                        currentReason = listReason!![bindingAdapterPosition]
                        binding.reason.typeface =
                            ResourcesCompat.getFont(this@RequestScratchCardFragment.requireContext(), R.font.quicksand_bold)
                        // The language code my shows reasonMm. Any other language shows reasonEn,
                        // and the rows below use the same rule.
                        binding.reason.text = if (myApp.reengAccountBusiness.currentLanguage == "my") {
                            currentReason!!.reasonMm
                        } else {
                            currentReason!!.reasonEn
                        }
                        popup.dismiss()
                        // A chosen reason may complete the four conditions, so checkValidate runs
                        // again.
                        checkValidate()
                    }
                }
            }

            override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
                val item = getItems()[position]
                holder.itemView.findViewById<AppCompatTextView>(R.id.tvTitle).text =
                    if (myApp.reengAccountBusiness.currentLanguage == "my") {
                        item.reasonMm
                    } else {
                        item.reasonEn
                    }
                // The selected row is found by equals between currentReason and the row's item.
                holder.itemView.findViewById<AppCompatImageView>(R.id.icCheckTerm)
                    .setImageResource(
                        if (currentReason == getItems()[position]) R.drawable.ic_check_scratch_card
                        else R.drawable.ic_uncheck_scratch_card
                    )
            }
        }
        recyclerView.adapter = adapter
        adapter.updateItems(listReason!!)
        popup.showAsDropDown(binding.reason, -Utilities.dpToPx(3f), 0, Gravity.TOP)
    }

    /**
     * Maps a file size in bytes to a JPEG quality, so larger files get a lower quality. The
     * thresholds are strict: exactly 200,000 bytes falls into the next band and gives 18, and
     * anything at or below 50,000 gets 50.
     */
    private fun getQuality(length: Long): Int {
        return when {
            length > 200 * 1000 -> 13
            length > 150 * 1000 -> 18
            length > 100 * 1000 -> 21
            length > 50 * 1000 -> 26
            else -> 50
        }
    }
}
