package com.telsalor.ads.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.telsalor.ads.admob.R

/**
 * Full-screen loading dialog shown while an ad loads. Back press and outside touches do not close
 * it; the ad helper dismisses it when the load ends or times out.
 */
class LoadingAdsDialog(context: Context) : Dialog(context, R.style.FullScreenDialogTheme) {

    init {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading_ads)
    }
}
