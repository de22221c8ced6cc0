/*
 * Shows a full-screen CameraX preview with a capture button and a lens-switch button, saves one
 * photo, then checks whether a serial read from that photo matches the "serial" argument.
 * onViewCreated asks for camera permission if needed and then calls initCamera, which binds a
 * Preview and an ImageCapture to the fragment. A capture writes to filePath and unbinds the
 * camera. The decoded bitmap then goes to barcodeAnalyzer. Its callback either replaces this
 * screen with CropImageFragment for the saved uri, or shows a retry dialog that calls initCamera
 * again. The host activity is cast to ClaimScratchCardActivity for the loading dialog and
 * navigation.
 */
package com.jalrolix.mocha.module.scratch_card

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Rational
import android.util.Size
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraXConfig
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment

import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.module.selfcare.activity.ClaimScratchCardActivity
import com.jalrolix.mocha.util.Utilities
import com.jalrolix.mocha.v5.dialog.DialogConfirm
import com.jalrolix.mocha.v5.home.base.BaseDialogFragment

import java.io.File
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CaptureImageFragment : Fragment(), View.OnClickListener {
    private lateinit var icCapture: AppCompatImageView
    private lateinit var icSwitch: AppCompatImageView
    /**
     * Set in initCamera. Unbound before every rebind, after a capture is saved, and in
     * onDestroyView.
     */
    var cameraProvider: ProcessCameraProvider? = null
    private var useCaseGroup: UseCaseGroup? = null
    private var cameraSelector: CameraSelector? = null
    private var cameraXConfig: CameraXConfig? = null
    private var orientationListener: OrientationEventListener? = null
    private var preview: Preview? = null
    var cameraPreview: PreviewView? = null
    var imageCapture: ImageCapture? = null
    /**
     * Main-thread scope. Analyzer results run on the UI thread through it, and file work is moved
     * to Dispatchers.Default by passing that dispatcher to launch.
     */
    protected val fragmentScope by lazy { CoroutineScope(Dispatchers.Main) }
    /**
     * Lazy, so the timestamp is fixed at first access and every capture in this fragment instance
     * reuses the same img_<millis>.jpg path. First access needs the fragment attached because of
     * requireContext.
     */
    val filePath by lazy {
        val dir = requireContext().filesDir.absolutePath
        "$dir/img_${System.currentTimeMillis()}.jpg"
    }

    /**
     * Built once around the same file as filePath, so each takePicture overwrites that one file.
     */
    private val outPutFileOption by lazy {
        ImageCapture.OutputFileOptions.Builder(File(filePath)).build()
    }

    /**
     * Written in onImageSaved before analysis starts and read by the analyzer callback to open
     * CropImageFragment.
     */
    var uri: Uri? = null
    /**
     * The callback receives the detected text, switches to the main thread, and hides the loading
     * dialog on both outcomes.
     */
    val barcodeAnalyzer by lazy {
        BarcodeAnalyzer {
            fragmentScope.launch {
                (activity as ClaimScratchCardActivity?)?.hideLoadingDialog()

                // Only a non-empty exact match passes. If no "serial" argument was given, the
                // comparison is against null and always fails, so the retry dialog shows.
                if (it.isNotEmpty() && it == arguments?.getString("serial")) {
                    (activity as ClaimScratchCardActivity?)?.apply {
                        // Pops the top back stack entry first, then adds CropImageFragment with
                        // the saved uri into fragment_container.
                        supportFragmentManager.popBackStack()
                    }

                    (activity as ClaimScratchCardActivity?)?.executeAddFragmentTransaction(
                        CropImageFragment.newInstance(uri.toString()),
                        R.id.fragment_container,
                        true,
                        true
                    )
                } else {
                    // The camera was unbound after the capture, so "retry" must call initCamera to
                    // bring the preview back. "Cancel" goes back instead.
                    val dialog = DialogConfirm.newInstance(
                        getString(R.string.notice_eror),
                        getString(R.string.error_image_not_clear), 0,
                        R.string.cancel, R.string.retry
                    )
                    // Both flags block dismissal by the back key and by outside touches, so the
                    // user has to choose one of the two buttons.
                    dialog.isCancelable = false
                    dialog.setCancelTouchOutSide(false)
                    dialog.show(parentFragmentManager, "dialog")
                    dialog.setSelectListener(object : BaseDialogFragment.DialogListener {
                        override fun dialogRightClick(value: Int) {
                            initCamera()
                        }

                        override fun dialogLeftClick() {
                            activity?.onBackPressed()
                        }
                    })
                }
            }
        }
    }

    /**
     * The default is overwritten in onCreate from "is_front", and newInstance defaults that
     * argument to false.
     */
    private var isFrontCamera = true
    /**
     * Registered as a property initializer so registration happens before the fragment starts, as
     * the Activity Result API requires. On denial the camera is never bound, and only the buttons
     * show.
     */
    private val requestPermissionCamera =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
            if (result) {
                initCamera()
            } else {
                ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.CAMERA
                )
            }
        }

    companion object {
        /**
         * The keys written here are read back by onCreate ("is_front") and by the analyzer
         * callback ("serial").
         */
        fun newInstance(serial: String, isFront: Boolean = false, isCrop: Boolean = false) =
            CaptureImageFragment().apply {
                val bundle = Bundle()
                bundle.putString("serial", serial)
                bundle.putBoolean("is_front", isFront)
                bundle.putBoolean("is_crop", isCrop)
                this.arguments = bundle
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getBoolean returns false when the key is missing, so the back camera is the fallback.
        isFrontCamera = arguments?.getBoolean("is_front") ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is built in code as a ConstraintLayout. initCamera casts view to
        // ConstraintLayout, so the root type must not change.
        val root = ConstraintLayout(
            requireContext()
        )
        root.layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

        icCapture = AppCompatImageView(requireContext())
        icCapture.id = View.generateViewId()
        // Elevation keeps the button drawn above the PreviewView, which initCamera adds to the
        // same parent later and would otherwise cover it.
        ViewCompat.setElevation(icCapture, 10f)
        // A 70dp button, centred horizontally, whose bottom edge sits 60dp above the screen
        // bottom.
        val size = Utilities.dpToPx(70f)
        val lParam = ConstraintLayout.LayoutParams(size, size);
        lParam.bottomToBottom = ConstraintSet.PARENT_ID
        lParam.startToStart = ConstraintSet.PARENT_ID
        lParam.endToEnd = ConstraintSet.PARENT_ID
        lParam.bottomMargin = Utilities.dpToPx(60f)
        icCapture.layoutParams = lParam
        icCapture.setImageResource(R.drawable.mp_ic_camera)
        icCapture.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        root.addView(icCapture)
        icCapture.setOnClickListener(this@CaptureImageFragment)

        icSwitch = AppCompatImageView(requireContext())
        icSwitch.id = View.generateViewId()
        ViewCompat.setElevation(icSwitch, 10f)
        val sizeSwitch = Utilities.dpToPx(60f)
        val lParamSwitch = ConstraintLayout.LayoutParams(sizeSwitch, sizeSwitch);
        // Top and bottom are tied to the capture button, which centres the switch vertically on
        // it. Start and end span from the parent start to the capture button's start, which
        // centres it in that gap.
        lParamSwitch.bottomToBottom = icCapture.id
        lParamSwitch.startToStart = ConstraintSet.PARENT_ID
        lParamSwitch.topToTop = icCapture.id
        lParamSwitch.endToStart = icCapture.id
        icSwitch.layoutParams = lParamSwitch
        val padding = Utilities.dpToPx(6f)
        icSwitch.setPadding(padding, padding, padding, padding)
        icSwitch.setImageResource(R.drawable.mp_ic_switch_camera)
        icSwitch.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        root.addView(icSwitch)
        icSwitch.setOnClickListener(this@CaptureImageFragment)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the camera at once if permission is already granted. Otherwise the launcher's
        // callback calls initCamera on grant.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            initCamera()
        } else {
            requestPermissionCamera.launch(Manifest.permission.CAMERA)
        }
    }

    fun initCamera() {
        // Posting waits until the view is laid out, so view width and height are real for the crop
        // ratio below. If the view is already gone, nothing runs.
        view?.post {
            // Each call adds a new PreviewView to the root and rebuilds every use case, which is
            // how the lens switch takes effect.
            cameraProvider?.unbindAll()
            // SETUP THE PREVIEW
            val previewView = PreviewView(requireActivity())
            val params = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
            previewView.layoutParams = params
            (view as ConstraintLayout).addView(previewView)
            val lensFacing =
                if (isFrontCamera) CameraSelector.LENS_FACING_FRONT else CameraSelector.LENS_FACING_BACK

            cameraPreview = previewView
            cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

            // Asks for 1920x1440 (4:3). If unsupported, the closest smaller size is used, else the
            // closest larger one.
            imageCapture = ImageCapture.Builder()
                .setFlashMode(ImageCapture.FLASH_MODE_AUTO)
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .setJpegQuality(100)
                .setResolutionSelector(
                    ResolutionSelector.Builder().setResolutionStrategy(
                        ResolutionStrategy(
                            Size(1920, 1440),
                            ResolutionStrategy.FALLBACK_RULE_CLOSEST_LOWER_THEN_HIGHER
                        )
                    ).build()
                ).build()
            imageCapture?.targetRotation = Surface.ROTATION_0
            // Crops the saved JPEG to the view's shape. For example, a 1080x2160 view gives a 1:2
            // ratio, so the photo matches what the full-screen preview showed.
            imageCapture?.setCropAspectRatio(Rational(view?.width ?: 0, view?.height ?: 0))
            cameraXConfig = CameraXConfig.Builder.fromConfig(Camera2Config.defaultConfig())
                .setCameraExecutor(Executors.newSingleThreadExecutor()).build()

            val orientationListener = object : OrientationEventListener(context) {
                override fun onOrientationChanged(orientation: Int) {
                    // Maps device tilt to a target rotation. For example, an orientation of 90
                    // falls in 45..134 and gives ROTATION_270. ORIENTATION_UNKNOWN (-1, device
                    // lying flat) falls to ROTATION_0.
                    val rotation: Int = when (orientation) {
                        in 45..134 -> Surface.ROTATION_270
                        in 135..224 -> Surface.ROTATION_180
                        in 225..314 -> Surface.ROTATION_90
                        else -> Surface.ROTATION_0
                    }

                    imageCapture?.targetRotation = rotation
                }

            }
            // Disables the previous listener before replacing it, so only one listener updates
            // imageCapture after repeated initCamera calls.
            this.orientationListener?.disable()
            this.orientationListener = orientationListener
            orientationListener.enable()

            try {
                preview = Preview.Builder()
                    .build()
                val builder = UseCaseGroup.Builder().addUseCase(preview!!)
                useCaseGroup = builder.addUseCase(imageCapture!!).build()

                // get() blocks the UI thread until the provider is ready. Binding happens only
                // after that.
                val cameraProviderFuture = ProcessCameraProvider.getInstance(requireActivity())
                cameraProvider = cameraProviderFuture.get()
                cameraProvider?.unbindAll()
                // Bound to the fragment's own lifecycle rather than the view's, so onDestroyView
                // unbinds explicitly.
                cameraProvider?.bindToLifecycle(this, cameraSelector!!, useCaseGroup!!)
                // The surface provider is attached after binding, using the PreviewView created in
                // this same call.
                preview?.setSurfaceProvider(cameraPreview?.surfaceProvider!!)

            } catch (e: ExecutionException) {

            } catch (e: InterruptedException) {

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops camera use and orientation callbacks when the view goes away.
        cameraProvider?.unbindAll()
        orientationListener?.disable()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            icCapture.id -> {
                // File deletion and the capture request run off the main thread.
                fragmentScope.launch(Dispatchers.Default) {
                    // Removes the previous capture so the file holds only the newest photo.
                    if (File(filePath).exists()) {
                        File(filePath).delete()
                    }

                    // The callback runs on a new single-thread executor, not the UI thread, so UI
                    // work inside it is posted to cameraPreview.
                    imageCapture?.takePicture(
                        outPutFileOption, Executors.newSingleThreadExecutor(),
                        object : ImageCapture.OnImageSavedCallback {
                            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                                // Continues only when CameraX reports a saved Uri. That Uri
                                // becomes the one passed to CropImageFragment.
                                outputFileResults.savedUri?.let { fileUri ->
                                    uri = fileUri
                                    cameraPreview?.post {
                                        // Unbinding freezes the preview while the photo is
                                        // analysed. The retry path rebinds it.
                                        cameraProvider?.unbindAll()
                                        (activity as ClaimScratchCardActivity?)?.showLoadingDialog(
                                            null,
                                            getString(R.string.loading)
                                        )
                                        fragmentScope.launch(Dispatchers.Default) {
                                            // Decodes the saved file on a background thread, so
                                            // the full-size JPEG is not read on the UI thread.
                                            val bitmap = BitmapFactory.decodeFile(filePath)
                                            barcodeAnalyzer.detectSerialNumber(bitmap!!)
                                        }
                                    }
                                }
                            }

                            // A failed capture leaves the camera bound and shows nothing, so the
                            // user can press capture again.
                            override fun onError(exception: ImageCaptureException) {}
                        })
                }
            }

            icSwitch.id -> {
                // Flips the lens and rebuilds the whole pipeline, because the CameraSelector is
                // only built inside initCamera.
                isFrontCamera = !isFrontCamera
                initCamera()
            }

            else -> {}
        }
    }

    fun shareFile() {
        // The authority must match a FileProvider declared in the manifest, and filePath must sit
        // under a path that provider exposes. Otherwise getUriForFile throws.
        val uri: Uri = FileProvider.getUriForFile(
            requireContext(),
            "com.myentertainment.oneid.provider",
            File(filePath)
        )
        // Create a new Intent to share the file.
        val intent = Intent()
        // ACTION_SEND with EXTRA_STREAM passes the content Uri. The read grant below lets the
        // chosen app open it.
        intent.action = Intent.ACTION_SEND
        intent.type = "image/*"
        intent.putExtra(Intent.EXTRA_STREAM, uri)

        // Set the flags to grant access to the URI for the recipient app.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // Start a chooser to let the user choose an app to share the file.
        context?.startActivity(Intent.createChooser(intent, "Share file via"))
    }
}
