/*
 * Base for fragments that inflate their layout through a view binding, set up view model, views
 * and data in fixed lifecycle steps, and log each lifecycle callback under the class tag.
 * onCreateView builds the binding and runs initViewModel then initView, and onViewCreated runs
 * initData. The time stored in onAttach feeds the timing logs in onCreate and onActivityCreated.
 * Registration with the app's listenerUtilsV2 goes through addListener and is undone in
 * onDestroyView.
 */
package com.telsalor.apptool.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.telsalor.apptool.BaseAdsApp
import com.telsalor.apptool.listener.BaseFragmentListener
import com.telsalor.apptool.listener.Listener
import com.telsalor.apptool.listener.OnNetworkChangedListener
import com.telsalor.apptool.utils.isActivityAlive
import com.telsalor.apptool.utils.millis2StringLog
import com.telsalor.apptool.utils.printInfo
import com.telsalor.apptool.utils.Log

abstract class BaseFragment<VB : ViewBinding> : Fragment(), BaseFragmentListener, OnNetworkChangedListener {

    /**
     * Uses the concrete subclass's canonical name, so logs and the attach and detach notices to
     * BaseActivity name the actual fragment.
     */
    open val TAG: String by lazy { this.javaClass.canonicalName }
    /**
     * Built once per fragment instance, on first access, by calling the subclass's
     * initViewBinding.
     */
    val binding: VB by lazy { initViewBinding() }

    private var timeStartOnCreate: Long = 0L
    /**
     * True only between onResume and onPause.
     */
    var isVisibleToUser = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i(TAG + " onCreate " + timeStartOnCreate.millis2StringLog())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reading binding here calls initViewBinding on first use, so the views exist before
        // initViewModel and initView run.
        val view = binding.root
        Log.i(TAG + " onCreateView")
        initViewModel()
        initView()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i(TAG + " onViewCreated")
        arguments.printInfo(TAG + " onViewCreated")
        initData()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.i(TAG + " onActivityCreated")
        printTimeOnCreated()
    }

    override fun onStart() {
        super.onStart()
        Log.i(TAG + " onStart")
    }

    override fun onResume() {
        super.onResume()
        isVisibleToUser = true
        Log.i(TAG + " onResume")
    }

    override fun onPause() {
        Log.i(TAG + " onPause")
        isVisibleToUser = false
        super.onPause()
    }

    override fun onDestroyView() {
        Log.i(TAG + " onDestroyView")

        // Unregisters this fragment so the app-wide listener list stops notifying it once its view
        // is gone.
        BaseAdsApp.getInstance().listenerUtilsV2.removerListener(this)

        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.i(TAG + " onAttach")
        // Start of the span reported by printTimeOnCreated.
        timeStartOnCreate = System.currentTimeMillis()
        if (context is BaseActivity<*>)
            context.onFragmentAttached(TAG)
    }

    override fun onDetach() {
        val activity = activity
        if (activity is BaseActivity<*>)
            activity.onFragmentDetached(TAG)
        super.onDetach()
    }

    protected abstract fun initViewBinding(): VB

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    open fun initViewModel() {}

    private fun printTimeOnCreated() {
        // Elapsed time from onAttach to onActivityCreated; for example, attach at 1000 and
        // activity-created at 1250 logs 250 ms.
        Log.e("$TAG onCreate takes ${System.currentTimeMillis() - timeStartOnCreate} ms")
    }

    override fun onNetworkStateChanged(isConnected: Boolean) {
        Log.d("$TAG onNetworkStateChanged $isConnected")
    }

    fun addListener() {
        val listener: Listener = this
        // Removing first keeps a repeated call from registering this fragment twice.
        BaseAdsApp.getInstance().listenerUtilsV2.removerListener(listener)
        BaseAdsApp.getInstance().listenerUtilsV2.addListener(listener)
    }

    open fun isCanShowDialog(): Boolean = activity.isActivityAlive() && isAdded

    fun dismissDialog(dialogFragment: DialogFragment?) {
        dialogFragment ?: return
        try {
            dialogFragment.dismissAllowingStateLoss()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onBackPressed() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
