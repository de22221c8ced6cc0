/*
 * Base activity that builds its view binding lazily and applies the app or device language in
 * attachBaseContext. onCreate then runs a fixed sequence: theme and navigation bar, content view,
 * view model, resume ads, initData, listener registration and a creation-time log. An atomic flag
 * tracks visibility: it is set on create and resume and cleared on pause, user-leave hint and
 * destroy. The activity recreates itself when the stored language changes or when night mode
 * switches between yes and no. It also offers a weakly held loading dialog with an optional timed
 * hide, and back-press callbacks that route through interstitial ads.
 */
package com.telsalor.apptool.base

import android.app.Dialog
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.ConfigurationCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.telsalor.ads.AdsManager
import com.telsalor.apptool.BaseAdsApp
import com.telsalor.apptool.listener.BaseActivityListener
import com.telsalor.apptool.listener.OnNetworkChangedListener
import com.telsalor.apptool.utils.Constants
import com.telsalor.apptool.utils.LocaleUtils
import com.telsalor.apptool.utils.Log
import com.telsalor.apptool.utils.SharedPrefs
import com.telsalor.apptool.utils.getProgressLoadingDialog
import com.telsalor.apptool.utils.isActivityAlive
import com.telsalor.apptool.utils.printInfo
import com.jalrolix.mocha.app.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity(), BaseActivityListener, OnNetworkChangedListener {
    /**
     * Set at the very start of onCreate so printTimeOnCreated can log the elapsed milliseconds.
     */
    private var timeStartOnCreate = 0L
    /**
     * Holds only the night bits of uiMode, first from setTheme and then from
     * onConfigurationChanged, so a repeated configuration with the same night value is ignored.
     */
    var currentUiModel = 0
    protected abstract fun initViewBinding(): VB
    /**
     * Lazy so the abstract initViewBinding runs on first access, which onCreate makes at
     * setContentView after super.onCreate and setTheme.
     */
    val binding: VB by lazy { initViewBinding() }
    open val TAG by lazy { javaClass.canonicalName }
    /**
     * Held weakly so this field alone does not keep the dialog alive; get() can return null, which
     * dismissDialog ignores.
     */
    private var progressDialog: WeakReference<AlertDialog?>? = null
    /**
     * Atomic so other threads can read it; true from onCreate or onResume until onPause,
     * onUserLeaveHint or onDestroy.
     */
    var isVisibleToUser = AtomicBoolean(false)
    /**
     * Read once per instance; onResume compares it with the stored value, and a recreated activity
     * is a new instance that reads the value again.
     */
    private var currentLanguage = SharedPrefs.getAppLanguage()

    open fun initViewModel() {}

    /**
     * Uses the system configuration rather than this context's, so the locale forced in
     * attachBaseContext does not mask the device setting; with no first locale it returns "en".
     */
    private fun getDeviceLanguageCode(): String {
        if (ConfigurationCompat.getLocales(Resources.getSystem().configuration).get(0) != null) {
            val locale = ConfigurationCompat.getLocales(Resources.getSystem().configuration).get(0)
            return locale!!.language
        }

        return "en"
    }

    /**
     * Runs before onCreate; an empty or "default" code is replaced by the device language and
     * written back to the app instance for later activities. For example, "default" on a French
     * device gives Locale("fr").
     */
    override fun attachBaseContext(newBase: Context) {
        var lang = BaseAdsApp.getInstance().languageCode
        if (TextUtils.isEmpty(lang) || "default" == lang) {
            lang = getDeviceLanguageCode()
            BaseAdsApp.getInstance().languageCode = lang
        }
        val locale = Locale(lang)
        val context = LocaleUtils.updateLocale(newBase, locale)
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        timeStartOnCreate = System.currentTimeMillis()
        super.onCreate(savedInstanceState)
        Log.d("$TAG onCreate")
        // Records currentUiModel before any onConfigurationChanged can compare against it.
        setTheme()
        setContentView(binding.root)
        initViewModel()
        AdsManager.enableResumeAd()
        isVisibleToUser.set(true)
        // isCreate is true here and false from onNewIntent, so overrides can tell the launch
        // intent from a redelivered one.
        initData(intent, true)
        addListener()
        setTransitionOnCreate()
    }

    override fun onResume() {
        super.onResume()
        isVisibleToUser.set(true)
        AdsManager.enableResumeAd()
        Log.d("$TAG onResume")
        // A language saved in another screen differs from the value read at construction, so the
        // activity rebuilds to pick up the new locale.
        if (currentLanguage != SharedPrefs.getAppLanguage()) {
            recreate()
        }
    }

    override fun onPause() {
        isVisibleToUser.set(false)
        Log.d("$TAG onPause")
        super.onPause()
    }

    override fun onDestroy() {
        isVisibleToUser.set(false)
        Log.d("$TAG onDestroy")
        BaseAdsApp.getInstance().listenerUtilsV2.removerListener(this)
        super.onDestroy()
    }

    override fun onRestart() {
        super.onRestart()
        Log.d("$TAG onRestart")
        intent.printInfo(TAG+" onRestart")
    }

    override fun recreate() {
        super.recreate()
        Log.d("$TAG recreate")
    }

    fun showKeyboard(view: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard(view: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Sticky immersive mode hides both bars, lets a swipe reveal them briefly, and the layout
     * flags let content draw behind them.
     */
    fun hideSystemUi() {
        val decorView = window.decorView
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }

    fun showSystemUi() {
        val decorView = window.decorView
        // Assigning a single flag clears every hide and fullscreen flag set by hideSystemUi or
        // hideNavigationBar.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /**
     * Dismissing a dialog whose window is already gone can throw; the exception is printed and not
     * rethrown.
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

    /**
     * Recreates only when the masked mode differs from currentUiModel and is exactly NIGHT_NO or
     * NIGHT_YES. The field is updated first, so the same value arriving again falls through to the
     * log. For example, NO to YES recreates, while a second YES only logs.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        newConfig.printInfo()
        val curUiMode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK

        if (currentUiModel != curUiMode && Configuration.UI_MODE_NIGHT_NO == curUiMode) {
            currentUiModel = curUiMode
            Log.i(TAG, "UI_MODE_NIGHT_NO")
            recreate()
        } else if (currentUiModel != curUiMode && Configuration.UI_MODE_NIGHT_YES == curUiMode) {
            currentUiModel = curUiMode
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
        // Levels at or above TRIM_MEMORY_BACKGROUND mean the process is in the background, so a
        // garbage collection is requested.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            System.gc()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        initData(intent, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data.printInfo(TAG)
    }

    /**
     * Called from setTransitionOnCreate at the end of onCreate; an override of that hook that
     * skips super also drops this log.
     */
    protected fun printTimeOnCreated() {
        val currentTime = System.currentTimeMillis()
        Log.e("$TAG onCreate takes ${currentTime - timeStartOnCreate} ms")
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        Log.d("$TAG onUserLeaveHint")
        isVisibleToUser.set(false)
    }

    override fun finish() {
        super.finish()
        // Runs the hook after the base finish call; the base hook is empty.
        setTransitionOnFinnish()
    }

    override fun onFragmentAttached(tag: String) {
        Log.d("$TAG onFragmentAttached $tag")
    }

    override fun onFragmentDetached(tag: String) {
        Log.d("$TAG onFragmentDetached $tag")
    }

    override fun onNetworkStateChanged(isConnected: Boolean) {
        Log.d("$TAG onNetworkStateChanged $isConnected")
    }

    /**
     * Removes before adding so each call leaves a single fresh registration; onDestroy makes the
     * matching removal.
     */
    private fun addListener() {
        BaseAdsApp.getInstance().listenerUtilsV2.removerListener(this)
        BaseAdsApp.getInstance().listenerUtilsV2.addListener(this)
    }

    override fun setTheme() {
        // Also the first write of currentUiModel, which onConfigurationChanged later compares
        // against.
        currentUiModel = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        Log.i("$TAG setTheme currentUiModel: $currentUiModel")
        if (Configuration.UI_MODE_NIGHT_NO == currentUiModel) {
            Log.i(TAG, "currentUiModel UI_MODE_NIGHT_NO")
        } else if (Configuration.UI_MODE_NIGHT_YES == currentUiModel) {
            Log.i(TAG, "currentUiModel UI_MODE_NIGHT_YES")
        } else {
            Log.i(TAG, "currentUiModel UI_MODE OTHER")
        }
        hideNavigationBar()
    }

    override fun initData(intent: Intent?, isCreate: Boolean) {
        intent.printInfo("$TAG isCreate $isCreate")
    }

    override fun setTransitionOnCreate() {
        printTimeOnCreated()
    }

    override fun setTransitionOnFinnish() {
    }

    /**
     * Sets or clears the given bits and reassigns attributes so the window applies them, for
     * example flags 0b0110 with bits 0b0010 and on false gives 0b0100.
     */
    fun setWindowFlag(bits: Int, on: Boolean) {
        val win = window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }

    open fun isCanShowDialog(): Boolean {
        return isActivityAlive()
    }

    /**
     * Lets content draw under the status bar, removes the translucent flag and sets the colour to
     * 0, fully transparent, so the content shows through.
     */
    fun setTransparentStatusBar() {
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
        window.statusBarColor = 0
    }

    /**
     * Any dialog already held is dismissed before the new one is shown, and both steps run on the
     * UI thread. With a positive timeout, a lifecycleScope coroutine hides the dialog after that
     * many milliseconds and is cancelled if the activity is destroyed first.
     */
    fun showLoadingDialog(timeout: Long = Constants.TIMEOUT_SHOW_LOADING) {
        if (!isActivityAlive()) {
            return
        }

        runOnUiThread {
            dismissDialog(progressDialog?.get())

            try {
                val dialog = getProgressLoadingDialog()
                dialog.show()
                progressDialog = WeakReference(dialog)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // A timeout of zero or less leaves the dialog up until hideLoadingDialog is called.
        if (timeout > 0) {
            lifecycleScope.launch {
                delay(timeout)
                hideLoadingDialog()
            }
        }
    }

    /**
     * Does nothing when the activity is no longer alive or the weak reference has been cleared.
     */
    fun hideLoadingDialog() {
        if (!isActivityAlive()) {
            return
        }

        dismissDialog(progressDialog?.get())
    }

    fun dismissDialog(dialogFragment: DialogFragment?) {
        if (dialogFragment != null) {
            try {
                // dismissAllowingStateLoss avoids the exception a plain dismiss throws once state
                // has been saved.
                dialogFragment.dismissAllowingStateLoss()
            } catch (e: RuntimeException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Replaces all earlier visibility flags with sticky immersive hide-navigation, sets the
     * status-bar colour from resources and asks for dark status-bar icons; any failure is printed
     * and ignored.
     */
    @Suppress("DEPRECATION")
    protected fun hideNavigationBar() {
        try {
                val decorView = window.decorView
                val uiFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                decorView.systemUiVisibility = uiFlags
                window.statusBarColor = ContextCompat.getColor(this, R.color.status_bar)
                val controller = WindowCompat.getInsetsController(window, window.decorView)
                // set true if your app is in light theme
                controller?.isAppearanceLightStatusBars = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadAndShowAdsInter(placement: String, forceShow: Boolean = false, showLoading: Boolean = true, onAdDismiss: (() -> Unit)? = null) {
        AdsManager.showInterstitialAdWhenClickBack(this, placement, forceShow, showLoading, onAdDismiss = onAdDismiss)
    }

    /**
     * The callback is enabled from creation, so while it is registered each back press only calls
     * loadAndShowAdsInter, and leaving the screen is up to onAdDismiss or AdsManager.
     */
    fun getOnBackPressedCallback(placement: String, forceShow: Boolean = false, showLoading: Boolean = true, onAdDismiss: (() -> Unit)? = null) = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            loadAndShowAdsInter(placement, forceShow, showLoading, onAdDismiss)
        }
    }

}
