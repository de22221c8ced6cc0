/*
 * Base activity for screens that build their own views. It tracks whether the screen is in front,
 * rebuilds itself when the stored app language or the system night mode changes, and registers
 * with the app-wide listener registry for the life of the instance. onCreate runs a fixed chain of
 * hooks that subclasses override: setTheme, initViewModel, initData, addListener, then
 * setTransitionOnCreate. It keeps at most one loading dialog through a weak reference, with an
 * optional auto-hide timer. Interstitial ads are shown through AdsManager, either directly or from
 * a back-press callback.
 */
package apptool.base

import android.app.Dialog
import android.content.ComponentCallbacks2
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.annotation.CallSuper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.ConfigurationCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.telsalor.ads.AdsManager
import com.telsalor.apptool.BaseAdsApp
import com.telsalor.apptool.listener.BaseActivityListener
import com.telsalor.apptool.listener.OnNetworkChangedListener
import com.telsalor.apptool.utils.getProgressLoadingDialog
import com.telsalor.apptool.utils.isActivityAlive
import com.telsalor.apptool.utils.printInfo
import com.telsalor.apptool.utils.Log
import com.telsalor.apptool.utils.SharedPrefs
import com.jalrolix.mocha.app.R
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseActivityNonBinding : AppCompatActivity(), BaseActivityListener,
    OnNetworkChangedListener {
    /**
     * Computed on first use from the runtime class, so each subclass logs under its own name
     * unless it overrides this.
     */
    open val TAG: String by lazy {
        javaClass.canonicalName
    }

    /**
     * Set as the first step of onCreate; printTimeOnCreated subtracts it from the current time.
     */
    private var timeStartOnCreate: Long = 0L

    /**
     * Set true in onCreate and onResume, and false in onPause, onUserLeaveHint and onDestroy.
     */
    var isVisibleToUser = AtomicBoolean(false)

    /**
     * The dialog is held weakly. Once it is collected, get() returns null and dismissDialog does
     * nothing.
     */
    private var progressDialog: WeakReference<AlertDialog>? = null

    /**
     * Read once when the instance is constructed. onResume compares it with the stored preference,
     * and a recreated instance reads the new value.
     */
    private var currentLanguage: String = SharedPrefs.getAppLanguage()

    /**
     * Holds only the night bits of uiMode, written by setTheme and onConfigurationChanged.
     */
    var currentUiModel = 0

    /**
     * Reads the first system locale rather than the app's resources, so app-level locale overrides
     * do not affect it. Returns "en" when there is no locale at index 0.
     */
    private fun getDeviceLanguageCode(): String {
        var deviceLanguageCode = "en"
        if (ConfigurationCompat.getLocales(Resources.getSystem().configuration)
                .get(0) != null
        ) {
            val locale =
                ConfigurationCompat.getLocales(Resources.getSystem().configuration)
                    .get(0)
            deviceLanguageCode = locale!!.language
        }
        return deviceLanguageCode
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        // Taken before super.onCreate, so the logged duration includes framework setup.
        timeStartOnCreate = System.currentTimeMillis()
        super.onCreate(savedInstanceState)
        Log.d("$TAG onCreate")
        // setTheme must run before later hooks because it records currentUiModel, which
        // onConfigurationChanged compares against.
        setTheme()
        initViewModel()
        AdsManager.enableResumeAd()
        isVisibleToUser.set(true)
        initData(intent, true)

        addListener()
        setTransitionOnCreate()
    }

    @CallSuper
    open fun initViewModel() {

    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        isVisibleToUser.set(true)
        AdsManager.enableResumeAd()
        Log.d("$TAG onResume")
        // If the language preference changed while this screen was in the background, recreate so
        // resources load in the new language.
        if (currentLanguage != SharedPrefs.getAppLanguage()) {
            recreate()
        }
    }

    override fun recreate() {
        super.recreate()
        Log.d("$TAG recreate")
    }

    @CallSuper
    override fun onPause() {
        isVisibleToUser.set(false)
        Log.d("$TAG onPause")
        super.onPause()
    }

    @CallSuper
    override fun onDestroy() {
        isVisibleToUser.set(false)
        Log.d("$TAG onDestroy")
        // Undoes the registration made in addListener so the registry stops calling this destroyed
        // activity.
        BaseAdsApp.getInstance().listenerUtilsV2.removerListener(this)
        super.onDestroy()
    }

    @CallSuper
    override fun onRestart() {
        super.onRestart()
        Log.d("$TAG onRestart")
        intent.printInfo("$TAG onRestart")
    }

    @CallSuper
    override fun setTransitionOnFinnish() {
    }

    fun showKeyboard(view: View) {
        val imm =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard(view: View) {
        val imm =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun hideSystemUi() {
        // The repeated LAYOUT_HIDE_NAVIGATION and HIDE_NAVIGATION terms do not change the OR
        // result. IMMERSIVE_STICKY keeps the bars hidden after a swipe briefly reveals them.
        window.decorView.apply {
            systemUiVisibility = (
                    // Set the content to appear under the system bars so that the
                    // content doesn't resize when the system bars hide and show.
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }

    fun showSystemUi() {
        window.decorView.apply {
            // Replaces every flag with LAYOUT_STABLE alone, which clears the hide and fullscreen
            // flags set by hideSystemUi.
            systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    /**
     * A null dialog is a no-op. Any exception from dismiss, such as one raised when its window is
     * already gone, is printed rather than thrown.
     */
    fun dismissDialog(dialog: Dialog?) {
        if (dialog != null) {
            try {
                dialog.dismiss()
            } catch (e: RuntimeException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        newConfig.printInfo()

        // Keeps only the night bits. Example: uiMode 0x21 (night yes, normal type) masked with
        // 0x30 gives 0x20, which is UI_MODE_NIGHT_YES.
        val nightMode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // Recreates only when the night bits change to YES or NO. An unchanged value or UNDEFINED
        // (0) is just logged.
        if (currentUiModel != nightMode && nightMode == Configuration.UI_MODE_NIGHT_NO) {
            currentUiModel = Configuration.UI_MODE_NIGHT_NO
            Log.i(TAG, "UI_MODE_NIGHT_NO")
            recreate()
        } else if (currentUiModel != nightMode && nightMode == Configuration.UI_MODE_NIGHT_YES) {
            currentUiModel = Configuration.UI_MODE_NIGHT_YES
            Log.i(TAG, "UI_MODE_NIGHT_YES")
            recreate()
        } else {
            Log.i(TAG, "UI_MODE OTHER")
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        Log.d("$TAG onLowMemory")
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Every level from TRIM_MEMORY_BACKGROUND upward, including MODERATE and COMPLETE,
        // requests a collection. System.gc is only a hint to the runtime.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            System.gc()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Passes false so initData can tell a reused instance from a fresh onCreate, which passes
        // true.
        initData(intent, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // data may be null when the result carries no intent. printInfo is called on the nullable
        // value.
        data.printInfo(TAG)
    }

    protected fun printTimeOnCreated() {
        // Logged at error level. It runs at the end of onCreate only while subclasses that
        // override setTransitionOnCreate still call super.
        Log.e(TAG + " onCreate takes " + (System.currentTimeMillis() - timeStartOnCreate) + " ms")
    }

    @CallSuper
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        Log.d("$TAG onUserLeaveHint")
        isVisibleToUser.set(false)
    }

    @CallSuper
    override fun finish() {
        super.finish()
        // The hook runs after super.finish, so an override can set the closing transition there.
        setTransitionOnFinnish()
    }

    @CallSuper
    override fun onFragmentAttached(tag: String) {
        Log.d("$TAG onFragmentAttached $tag")
    }

    @CallSuper
    override fun onFragmentDetached(tag: String) {
        Log.d("$TAG onFragmentDetached $tag")
    }


    @CallSuper
    override fun onNetworkStateChanged(isConnected: Boolean) {
        Log.d("$TAG onNetworkStateChanged $isConnected")
    }

    private fun addListener() {
        // Removes any earlier registration of this activity before adding it again.
        BaseAdsApp.getInstance().listenerUtilsV2.removerListener(this)
        BaseAdsApp.getInstance().listenerUtilsV2.addListener(this)
    }

    override fun setTheme() {
        currentUiModel = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        Log.i("$TAG setTheme currentUiModel: $currentUiModel")
        when (currentUiModel) {
            Configuration.UI_MODE_NIGHT_YES -> Log.i(
                TAG,
                "currentUiModel UI_MODE_NIGHT_YES"
            )
            Configuration.UI_MODE_NIGHT_NO -> Log.i(
                TAG,
                "currentUiModel UI_MODE_NIGHT_NO"
            )
            else -> {
                Log.i(TAG, "currentUiModel UI_MODE OTHER")
            }
        }
    }

    override fun initData(intent: Intent?, isCreate: Boolean) {
        // The base version only logs the intent. isCreate is true from onCreate and false from
        // onNewIntent.
        intent.printInfo("$TAG isCreate $isCreate")
    }

    override fun setTransitionOnCreate() {
        printTimeOnCreated()
    }

    fun setWindowFlag(bits: Int, on: Boolean) {
        val win: Window = window
        val winParams: WindowManager.LayoutParams = win.attributes
        if (on) {
            // Example: flags 0b1010 with bits 0b0010 and on=false gives 0b1010 and 0b1101, which
            // is 0b1000. Writing attributes back applies the change.
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }

    open fun isCanShowDialog(): Boolean {
        return isActivityAlive()
    }

    open fun setTransparentStatusBar() {
        val decorView: View = window.decorView
        val option: Int = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        decorView.systemUiVisibility = option
        // Clears the translucent-status flag so the transparent statusBarColor takes effect, with
        // content laid out behind the bar.
        setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
        window.statusBarColor = Color.TRANSPARENT

    }

    /**
     * @param timeout: timeout progress dialog
     */
    fun showLoadingDialog(timeout: Long = 15000L) {
        // Returns early for a dying activity. The dialog work is posted to the UI thread so
        // callers may be on any thread.
        if (!isActivityAlive()) return

        runOnUiThread {
            // Dismisses the previously tracked dialog first, so only the newest one is tracked.
            dismissDialog(progressDialog?.get())

            try {
                val dialog: AlertDialog = getProgressLoadingDialog()
                dialog.show()
                progressDialog = WeakReference(dialog)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // A timeout of zero or less disables auto-hide. The coroutine is tied to lifecycleScope,
        // so it is cancelled when the activity is destroyed. It fires even if showing failed, and
        // it hides whichever dialog is tracked at that moment, which may be a newer one.
        if (timeout > 0L) {
            lifecycleScope.launch {
                delay(timeout)
                hideLoadingDialog()
            }
        }
    }


    /**
     * hide progress dialog
     */
    open fun hideLoadingDialog() {
        // Dismisses only the dialog still reachable through the weak reference.
        if (!isActivityAlive()) return
        dismissDialog(progressDialog?.get())
    }


    fun dismissDialog(dialogFragment: DialogFragment?) {
        if (dialogFragment != null) {
            try {
                // Allowing state loss lets the dismissal go ahead after onSaveInstanceState
                // instead of throwing.
                dialogFragment.dismissAllowingStateLoss()
            } catch (e: RuntimeException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    protected fun hideNavigationBar() {
        try {
            val decorView: View = window.decorView
            // Hide the navigation bar.
            val uiOptions: Int = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            decorView.systemUiVisibility = uiOptions
            window.statusBarColor = ContextCompat.getColor(this, R.color.status_bar)
            WindowCompat.getInsetsController(window, window.decorView)
                ?.isAppearanceLightStatusBars = true
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun loadAndShowAdsInter(
        placement: String,
        forceShow: Boolean = false,
        showLoading: Boolean = true,
        onAdDismiss: (() -> Unit)? = null
    ) {
        // Passes this activity to AdsManager, with showLoading forwarded as enableLoading.
        // Loading, showing and frequency rules are decided there.
        AdsManager.showInterstitialAd(
            activity = this,
            placement = placement,
            forceShow = forceShow,
            enableLoading = showLoading,
            onAdDismiss = onAdDismiss
        )
    }

    fun getOnBackPressedCallback(
        placement: String,
        forceShow: Boolean = false,
        showLoading: Boolean = true,
        onAdDismiss: (() -> Unit)? = null
    ): OnBackPressedCallback {
        // Created enabled, so once the caller registers it with onBackPressedDispatcher it
        // intercepts every back press. It never finishes the activity itself, so any navigation
        // must happen in onAdDismiss.
        return object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                loadAndShowAdsInter(
                    placement = placement,
                    forceShow = forceShow,
                    showLoading = showLoading,
                    onAdDismiss = onAdDismiss
                )
            }
        }
    }
}
