/*
 * Runs a rear-camera barcode scan for scratch-card serials and asks the user to confirm a detected
 * value. The camera starts in onViewCreated, or once camera permission is granted. CameraX then
 * streams frames through a single-thread executor into barcodeAnalyzer, which reports text back to
 * onScanResultCallback. Only an 11-character result opens the confirm dialog, and confirming hands
 * it to the host activity. A Handler message (what = 1) acts as a 20-second timeout that shows a
 * warning. Every path that resumes scanning re-arms it, while isConfirming and the analyzer's skip
 * flag are set together to block new dialogs while one is showing.
 */
package com.jalrolix.mocha.module.scratch_card

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Size
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraXConfig
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.app.databinding.FragmentScanBarcodeScratchBinding
import com.jalrolix.mocha.module.selfcare.activity.ClaimScratchCardActivity
import com.jalrolix.mocha.v5.dialog.DialogConfirm
import com.jalrolix.mocha.v5.home.base.BaseDialogFragment
import com.jalrolix.xgaming.utils.Log

import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class ScanBarCodeFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it before then throws, so camera code that uses
     * previewView runs only after the view exists.
     */
    private lateinit var binding: FragmentScanBarcodeScratchBinding
    /**
     * True while either dialog is showing; onScanResultCallback returns at once while it is set,
     * so repeated frames with the same code cannot stack dialogs.
     */
    var isConfirming = false
    /**
     * Created on first access, which can be initCamera or the timeout handler; every result it
     * reports is routed to onScanResultCallback.
     */
    internal val barcodeAnalyzer: BarcodeAnalyzer by lazy {
        BarcodeAnalyzer(
            onScanResult = { result ->
                onScanResultCallback(result)
            }
        )
    }
    private var cameraXConfig: CameraXConfig? = null
    private var cameraProvider: ProcessCameraProvider? = null
    private var cameraSelector: CameraSelector? = null
    private var imageAnalysis: ImageAnalysis? = null
    private var preview: Preview? = null
    private var isProcessing: Boolean = false
    private var useCaseGroup: UseCaseGroup? = null
    /**
     * Set when the timeout fires after state is saved; onResume replays the warning from this
     * flag.
     */
    private var warningPending = false
    /**
     * One thread, so frames are analyzed one at a time off the main thread; it is shut down in
     * onDestroy and is not recreated.
     */
    private val analysisExecutor = Executors.newSingleThreadExecutor()
    /**
     * Held so the listener can be disabled in onDestroyView and before a repeated initCamera
     * replaces it.
     */
    private var orientationListener: OrientationEventListener? = null
    protected val fragmentScope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Main)
    }

    /**
     * Registered as a field initializer, because the Activity Result API requires registration
     * before the fragment is started; if the user denies, the camera is not started and no timeout
     * is armed.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) initCamera()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        analysisExecutor.shutdown()
    }

    // Shows a warning when no serial has been detected within the timeout
    internal val handler: Handler by lazy {
        // Runs on the main looper, so dialog work happens on the UI thread; what = 1 is the only
        // message this class sends.
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // The FragmentManager refuses to show a dialog after state is saved, so the
                // warning is deferred until onResume.
                if (isStateSaved) {
                    warningPending = true
                    return
                }
                // Both flags are set before showing, so scans that arrive while the warning is
                // open are ignored.
                isConfirming = true
                barcodeAnalyzer.skip = true
                val dialogConfirm = DialogConfirm.newInstance(
                    getString(R.string.warning),
                    getString(R.string.sorry_detect_serial),
                    1,
                    mascom.liveness.R.string.ok,
                    mascom.liveness.R.string.ok
                )
                dialogConfirm.setCancelable(false)
                dialogConfirm.setCancelTouchOutSide(false)
                dialogConfirm.show(getParentFragmentManager(), "dialog")
                // Either button re-enables scanning and re-arms the 20 000 ms timer, so the
                // warning repeats every 20 s until a valid code is confirmed.
                dialogConfirm.setSelectListener(object : BaseDialogFragment.DialogListener {
                    override fun dialogRightClick(value: Int) {
                        isConfirming = false
                        barcodeAnalyzer.skip = false
                        handler.sendEmptyMessageDelayed(1, 20000)
                    }

                    override fun dialogLeftClick() {
                        isConfirming = false
                        barcodeAnalyzer.skip = false
                        handler.sendEmptyMessageDelayed(1, 20000)
                    }
                })
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops a pending timeout so no dialog is shown after the view is gone.
        handler.removeMessages(1)
        orientationListener?.disable()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentScanBarcodeScratchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With the permission already granted the camera starts at once; otherwise the launcher
        // callback starts it.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            initCamera()
        } else requestPermissionLauncher.launch(Manifest.permission.CAMERA)
    }

      private fun onScanResultCallback(result: String) {
        Log.d(result)
        // Ignores every result while a dialog is open.
        if (isConfirming) return

        // Only a string of exactly 11 characters is accepted; a 10- or 12-character read is
        // dropped and the timeout keeps running.
        if (result.length > 0 && result.length == 11) {
            // Cancels the timeout so the warning cannot appear over the confirm dialog.
            handler.removeMessages(1)
            barcodeAnalyzer.skip = true
            isConfirming = true
            val dialogConfirm = DialogConfirm.newInstance(
                getString(R.string.qr_title_dialog),
                result,
                0,
                R.string.close,
                R.string.confirm
            )
            dialogConfirm.setCancelable(false)
            dialogConfirm.setCancelTouchOutSide(false)
            dialogConfirm.show(getParentFragmentManager(), "dialog")
            dialogConfirm.setSelectListener(object : BaseDialogFragment.DialogListener {
                // Passes the serial to the host activity and closes through back navigation;
                // isConfirming stays true, so later frames open nothing.
                override fun dialogRightClick(value: Int) {
                    (activity as ClaimScratchCardActivity?)?.onBarcodeResult(result)
                    activity?.onBackPressed()
                }

                // Close resumes scanning and restarts the full 20 s timeout.
                override fun dialogLeftClick() {
                    isConfirming = false
                    barcodeAnalyzer.skip = false
                    handler.sendEmptyMessageDelayed(1, 20000)
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Sending what = 1 with no delay shows the deferred warning immediately.
        if (warningPending) {
            warningPending = false
            handler.sendEmptyMessage(1)
        }
    }

    private fun initCamera() {
        // Returns without starting the camera if the view is already gone.
        val currentView = view?:return
        // Posted so the set-up runs after the view is attached, on the UI thread.
        currentView.post {
            cameraProvider?.unbindAll()
            cameraSelector = CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build()

            // Start camera preview and process
            val resolutionSelector = ResolutionSelector.Builder()
                .setResolutionStrategy(
                    ResolutionStrategy(
                        /**boundSize = */ Size(1080, 1920),
                        /**fallbackRule = */ ResolutionStrategy.FALLBACK_RULE_CLOSEST_LOWER_THEN_HIGHER
                    )
                )
                .build()
            // KEEP_ONLY_LATEST drops frames while the analyzer is busy; the selector asks for
            // 1080×1920 and falls back to the closest lower size, then a higher one.
            imageAnalysis = ImageAnalysis.Builder()
                .setResolutionSelector(resolutionSelector)
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()
            imageAnalysis?.setAnalyzer(analysisExecutor, barcodeAnalyzer)
            cameraXConfig = CameraXConfig.Builder.fromConfig(Camera2Config.defaultConfig())
                .setCameraExecutor(Executors.newSingleThreadExecutor())
                .build()
            val orientationEventListener: OrientationEventListener =
                object : OrientationEventListener(context) {
                    override fun onOrientationChanged(orientation: Int) {
                    }
                }
            // Disables any earlier listener before replacing it, so repeated calls do not leave
            // several enabled.
            orientationListener?.disable()
            orientationListener = orientationEventListener
            orientationEventListener.enable()
            try {
                val preview = Preview.Builder()
                    .build()
                useCaseGroup = UseCaseGroup.Builder()
                    .addUseCase(preview)
                    .addUseCase(imageAnalysis!!)
                    .build()
                // get() blocks the UI thread until the provider is ready; its failures are caught
                // below.
                cameraProvider =
                    ProcessCameraProvider.getInstance(requireActivity()).get()
                cameraProvider?.unbindAll()
                // Preview and analysis are bound to the fragment's lifecycle, so CameraX stops and
                // restarts them with it.
                cameraProvider?.bindToLifecycle(
                    this,
                    cameraSelector!!,
                    useCaseGroup!!
                )
                preview.setSurfaceProvider(binding.previewView.surfaceProvider)
                handler.removeMessages(1)
                // Clears any pending timeout first, so only one 20 s countdown is ever queued.
                handler.sendEmptyMessageDelayed(1, 20000)
            } catch (e: ExecutionException) {
                // The timeout is armed even when the camera fails, so the user still sees the
                // warning.
                handler.removeMessages(1)
                handler.sendEmptyMessageDelayed(1, 20000)
            } catch (e: InterruptedException) {
                handler.removeMessages(1)
                handler.sendEmptyMessageDelayed(1, 20000)
            }
        }
    }

}
